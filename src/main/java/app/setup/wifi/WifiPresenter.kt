/*
 * Contract between the Wi-Fi setup screen and its presenter. attachView binds a WifiView, the
 * other calls feed it input and connection state, and onDetach ends the binding.
 */
package app.setup.wifi

interface WifiPresenter {
    fun start()

    fun onPasswordValidated(
        passwordVisible: Boolean,
        connectedThroughBle: Boolean,
        password: String?
    )

    fun saveWifiLater(isConnectedThroughBle: Boolean)

    fun handleLoginState(
        communicationIsBluetooth: Boolean,
        canContinue: Boolean,
        connectionInProgress: Boolean,
        connectionSucceeded: Boolean,
        connectionFailed: Boolean
    )

    fun attachView(view: WifiView, canContinue: Boolean, showButton: Boolean)

    fun onDetach()
}
