/*
 * Keeps the view and the connection flag given to attachView. Attaching refreshes the fragment's
 * status at once, and onChangeNetwork passes the stored flag on to the dialog.
 */
package app.ui.settings.header

class WifiSettingsPresenterImpl : WifiSettingsPresenter {

    var view: WifiSettingsView? = null
    var isConnected: Boolean = false

    override fun onChangeNetwork() {
        // Does nothing after onDetach, because the view is then null.
        view?.showReconfigureDialog(isConnected)
    }

    override fun attachView(view: WifiSettingsView, isConnected:Boolean) {
        this.view = view
        this.isConnected = isConnected
        (view as WifiSettingsFragment).updateWifiStatus(isConnected)
    }

    override fun onDetach() {
        this.view = null
    }
}
