/*
 * Ignores the emitted value and shows a cancelable error dialog with the sign-up failure message,
 * passing BackButtonListener for this fragment as a listener.
 */
package app.warranty.settings

import androidx.lifecycle.Observer
import app.ui.dialog2.AppDialogs
import com.cymeria.app.R

class ErrorObserver<T>(private val fragment: WarrantySettingsFragment) : Observer<T> {
    override fun onChanged(error: T) {
        AppDialogs.showCancelableDialog(
            fragment.context,
            null,
            R.string.error_title,
            R.string.signup_fail_message,
            R.string.ok,
            true,
            BackButtonListener(fragment),
            null
        )
    }
}
