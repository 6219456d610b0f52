/*
 * RecyclerView adapter for a list of CallUsModel entries. Each row shows a translated title and an
 * underlined, translated phone number. onCreateViewHolder inflates the row layout into a
 * CallUsItemCallback. onBindViewHolder fills that holder from the current items and attaches a
 * CallUsPhoneClickListener built from the adapter, holder and item. The listener given at
 * construction is kept public for phone taps.
 */
package app.home.callus

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.TranslationManager
import com.cymeria.app.R
import com.cymeria.app.data.model.CallUsModel
import com.cymeria.app.widget.CustomTextView

class CallUsAdapter(private val context: Context, val listener: OnPhoneClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list sends no change notification from this property, so the list must be
     * replaced before the RecyclerView next binds or be followed by a refresh.
     */
    var items: List<CallUsModel> = emptyList()
  //#region Public Methods
    interface OnPhoneClickListener {
        fun onPhoneClick(position: Int, phone: String)
    }
  //#endregion
  //#region Override Methods
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CallUsItemCallback
        // The item is looked up by the holder's adapterPosition, not by the position argument.
        val item = items[viewHolder.adapterPosition]

        viewHolder.titleView?.text = TranslationManager.translateRes(item.title)
        viewHolder.phoneView?.text = TranslationManager.translateRes(item.phoneNumber)
        viewHolder.phoneView?.setOnClickListener(CallUsPhoneClickListener(this, viewHolder, item))
        // This assignment leaves UNDERLINE_TEXT_FLAG as the only paint flag, replacing any other
        // flags the view had.
        viewHolder.phoneView?.paintFlags = Paint.UNDERLINE_TEXT_FLAG
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.call_us_item_row, parent, false)
        return CallUsItemCallback(v)
    }

    //#endregion
  //#region Class
    inner class CallUsItemCallback(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Both views are nullable because findViewById returns null when the inflated row has no
         * view with that id.
         */
        val titleView: CustomTextView?
        val phoneView: CustomTextView?

        init {
            titleView = view.findViewById(R.id.call_us_item_title)
            phoneView = view.findViewById(R.id.call_us_item_phone)
        }
    }
   //#endregion
}
