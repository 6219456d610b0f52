/*
 * Closes the dialog and makes the setup activity go back once true arrives; false leaves the
 * screen as it is.
 */
package app.setup.nearbywifi

import androidx.lifecycle.Observer
import com.cymeria.app.module.setup.SetupActivity

internal class SetupCompleteObserver(
        private val nearbyWifiBaseFragment: NearbyWifiBaseFragment)
    : Observer<Boolean> {

    override fun onChanged(t: Boolean?) {
        if (!t!!) return

        nearbyWifiBaseFragment.dismissDialog()

        // The cast requires the fragment to be hosted by SetupActivity.
        val setupActivity = nearbyWifiBaseFragment.activity as SetupActivity
        setupActivity.goBack()
    }
}
