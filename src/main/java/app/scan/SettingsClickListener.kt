/*
 * Points the caller's intent at this app's package URI, starts it for a result with request code
 * 257, then dismisses the snackbar.
 */
package app.scan

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

class SettingsClickListener(
        private val fragment: Fragment,
        private val intent: Intent,
        private val snackbar: Snackbar
        ) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Throws if the fragment is not attached to an activity.
        val uri = Uri.fromParts("package", fragment.activity!!.packageName, null)
        intent.data = uri
        fragment.startActivityForResult(intent, 257)
        snackbar.dismiss()
    }
}
