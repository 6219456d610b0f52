/*
 * Full-screen progress dialog that the user cannot cancel; calls to show or dismiss are ignored
 * when the dialog is already in that state.
 */
package app.scan

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import com.cymeria.app.R

class ProgressDialog(context: Context) : Dialog(context, R.style.FullScreenDialog) {
    companion object {
        private val TAG = ProgressDialog::class.java.simpleName
    }

    init {
        val layout = R.layout.layout_progress
        setContentView(layout)
        // Neither the back button nor a touch outside closes the dialog; only dismiss does.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun dismiss() {
        if (isShowing) super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun show() {
        if (!isShowing) super.show()
        // The progress text is cleared on every call, even when the dialog was already showing.
        findViewById<TextView>(R.id.tv_progress).text = ""
    }
}
