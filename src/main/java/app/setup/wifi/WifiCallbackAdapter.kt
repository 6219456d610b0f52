/*
 * After permission is accepted, runs the host presenter's start, then saveWifiLater with BLE true.
 */
package app.setup.wifi

import app.scan.PermissionCallback

class WifiCallbackAdapter(private val host: WifiDetailsFragment) : PermissionCallback {

    override fun onAccepted() {
        host.presenter?.start()
        host.presenter?.saveWifiLater(true)
    }

    override fun onRejected() {
        // no-op
    }
}
