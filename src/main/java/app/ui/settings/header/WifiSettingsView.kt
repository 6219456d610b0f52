/*
 * The one call the Wi-Fi presenter makes through this interface, which asks the user to
 * reconfigure and passes on the connection flag.
 */
package app.ui.settings.header

interface WifiSettingsView {
    fun showReconfigureDialog(isConnected: Boolean)
}
