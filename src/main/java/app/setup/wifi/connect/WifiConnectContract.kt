/*
 * Presenter actions for sending Wi-Fi credentials and starting one-time BLE, plus lifecycle hooks.
 */
package app.setup.wifi.connect

import app.base.LifecycleListener

interface WifiConnectContract : LifecycleListener
{
	fun writeWifiCredentials(ssid: String, password: String, firstConnection: Boolean, type: Byte)
	fun connectBle()
}
