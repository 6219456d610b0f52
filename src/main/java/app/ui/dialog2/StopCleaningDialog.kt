/*
 * Adapts two Kotlin lambdas to a PermissionCallback for AppDialogs' two-button dialog, which shows
 * the stop-cleaning title and alert with confirm and cancel labels. onAccepted runs leftFunction,
 * onRejected runs rightFunction, and the Dialog built by AppDialogs is returned to the caller.
 */
package app.ui.dialog2

import android.app.Dialog
import android.content.Context
import app.scan.PermissionCallback
import com.cymeria.app.R

object StopCleaningDialog {

    fun showStopCleaningDialog(context: Context?, leftFunction: () -> Unit, rightFunction: () -> Unit): Dialog {

        return AppDialogs.showTwoButtonDialogWithIcon(
            context,
            null,
            R.string.stop_cleaning,
            R.string.stop_cleaning_alert,
            R.string.confirm,
            R.string.cancel,
            false,
            object : PermissionCallback {

                override fun onAccepted() {
                    leftFunction()
                }

                override fun onRejected() {
                    rightFunction()
                }
            },
            null
        )

    }
}
