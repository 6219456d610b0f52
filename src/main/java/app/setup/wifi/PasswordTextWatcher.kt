/*
 * Rechecks the continue button whenever the password text changes. Only afterTextChanged acts, by
 * calling the host fragment's updateContinueButtonState.
 */
package app.setup.wifi

import android.text.Editable
import android.text.TextWatcher

class PasswordTextWatcher(
    private val host: WifiDetailsFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        host.updateContinueButtonState()
    }
}
