/*
 * Bottom sheet dialog that inflates a layout with three option rows: take photo, select photo and
 * select file. It wires each row to a click listener built with this fragment. The host sets the
 * listener field to receive the chosen option.
 */
package app.coupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cymeria.app.R
import com.cymeria.app.widget.CustomTextView

class ShareOptionsBottomSheet : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

    /**
     * Null until the host assigns it, so whatever reads it must cope with its absence.
     */
    @JvmField var listener: ShareOptionsListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_share_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // this.view is the layout returned by onCreateView, so here it equals the view parameter.
        this.view!!.findViewById<CustomTextView>(R.id.bs_share_options_take_photo).setOnClickListener(PreviousClickListener(this))
        this.view!!.findViewById<CustomTextView>(R.id.bs_share_options_select_photo).setOnClickListener(SkipClickListener(this))
        this.view!!.findViewById<CustomTextView>(R.id.bs_share_options_select_file).setOnClickListener(NextClickListener(this))
    }

    interface ShareOptionsListener {
        fun onSelectFile()

        fun onSelectPhoto()

        fun onTakePhoto()
    }

    companion object {
        const val DEFAULT_OPTION: Int = 0
    }
}
