/*
 * Hands ProgressButton clicks to the details fragment's sendConnectionRequest and does nothing
 * else.
 */
package app.setup.wifi

import com.cymeria.app.widget.ProgressButton

class ContinueClickListener(
    private val fragment: WifiDetailsFragment
) : ProgressButton.OnButtonClickListener {
    override fun onButtonClick2() {
        fragment.sendConnectionRequest()
    }
}
