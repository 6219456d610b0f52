/*
 * Puts the stop button into its progress state, then forwards the stop to the fragment's
 * presenter, if any.
 */
package app.connectivity.presenter

import com.cymeria.app.widget.ProgressButton

class StopButtonListener(
    private val button: ProgressButton,
    private val fragment: ErrorConnectivityFragment
) : ProgressButton.OnButtonClickListener {
    override fun onButtonClick2() {
        button.setProgressState(true)
        fragment.presenter?.onStopClicked()
    }
}
