/*
 * Shows or hides a loading dialog from a Boolean value, creating it on first use and storing it on
 * the fragment so later values reuse one instance.
 */
package app.warranty.settings

import androidx.lifecycle.Observer
import app.ui.dialog2.AppDialogs
import com.cymeria.app.R

class LoadingObserver<T>(private val fragment: WarrantySettingsFragment) : Observer<T> {
    override fun onChanged(show: T) {
        if (fragment.loadingDialog == null) fragment.loadingDialog = AppDialogs.createLoadingDialog(
            fragment.context,
            R.string.loading, R.string.please_wait
        )
        if (show as Boolean) fragment.loadingDialog?.show() else fragment.loadingDialog?.dismiss()
    }
}
