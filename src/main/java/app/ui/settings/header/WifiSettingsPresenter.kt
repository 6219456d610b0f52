/*
 * Defines the Wi-Fi settings presenter: attach it with the connection flag, handle change network,
 * then detach it.
 */
package app.ui.settings.header

interface WifiSettingsPresenter {
    fun onChangeNetwork()
    fun attachView(view: WifiSettingsView, isConnected: Boolean)
    fun onDetach()
}
