/*
 * Copies typed text into the view model's wifiName and recomputes connectEnabled, but only while
 * the selected network is hidden.
 */
package app.setup.nearbywifi

import android.text.Editable
import android.text.TextWatcher

internal class WifiNameWatcher(private val fragment: ChooseNetworkFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        fragment.viewModel.run {
            val name = s.toString()
            // For a visible or unselected network, the typed text is ignored and connectEnabled is
            // left unchanged.
            if (selectedNetwork?.isHiddenNetwork() == true) {
                wifiName = name
                updateConnectEnabled()
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
    }
}
