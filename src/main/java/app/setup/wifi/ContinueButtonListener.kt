/*
 * Hands ProgressButton clicks on the info screen to the fragment's connection request.
 */
package app.setup.wifi

import com.cymeria.app.widget.ProgressButton

class ContinueButtonListener(
    private val fragment: WifiInfoFragment
) : ProgressButton.OnButtonClickListener {
    override fun onButtonClick2() {
        fragment.sendConnectionRequest()
    }
}
