/*
 * Handles a tap on a permission snackbar. If the prompt's permission is not yet granted, it asks
 * the fragment to request it; otherwise it only logs. Either way it dismisses the snackbar. The
 * answer arrives in the fragment's onRequestPermissionsResult with the prompt's request code.
 */
package app.scan

import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.logging.AwsLogger
import app.setup.scanqr.PermissionSnackbarPrompt
import com.google.android.material.snackbar.Snackbar

class PermissionRequestClickListener(val fragment: Fragment, private val permissionRequest: PermissionSnackbarPrompt, private val snackbar: Snackbar) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Both values must be set on the prompt; a null one throws before any request is made, and
        // the snackbar stays shown.
        val permission = permissionRequest.actionPermission!!
        val requestCode = permissionRequest.actionRequestCode!!

        if (ContextCompat.checkSelfPermission(fragment.requireContext(),
                permission) != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted.
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                // The request is made the same way in both cases.
                fragment.requestPermissions(
                    arrayOf<String>(permission),
                    requestCode)
            } else {
                fragment.requestPermissions(
                    arrayOf<String>(permission),
                    requestCode)
            }
        } else {
            // Permission has already been granted.
            AwsLogger.d(
                fragment.javaClass.name,
                "$permission is already granted."
            )
        }
        snackbar.dismiss()
    }
}
