/*
 * Copies the password field into the choose-network viewModel on each text change, raising the
 * error flag for passwords over 32 characters.
 */
package app.setup.nearbywifi

import android.text.Editable
import android.text.TextWatcher

internal class PasswordTextWatcher(
        private val chooseNetworkFragment: ChooseNetworkFragment)
    : TextWatcher {

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val viewModel = chooseNetworkFragment.viewModel
        val password = s.toString()

        // A 33-character entry shows the error and sets wifiPassword to null; 32 characters or
        // fewer are stored as typed and clear the error.
        if (password.length > 32) {
            viewModel.errorVisible.postValue(true)
            viewModel.wifiPassword = null
        } else {
            viewModel.errorVisible.postValue(false)
            viewModel.wifiPassword = password
        }

        viewModel.updateConnectEnabled()
    }
}
