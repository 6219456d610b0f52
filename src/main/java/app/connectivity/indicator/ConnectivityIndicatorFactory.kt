package app.connectivity.indicator

import android.util.Log
import app.connectivity.indicator.fallback.FallbackIndicator
import app.connectivity.indicator.fallback.NotConnectedIndicator
import app.connectivity.indicator.fallback.ProgrammingIndicator
import app.connectivity.indicator.other.NoRobotInfoAllIndicator
import app.connectivity.indicator.other.NoConnectionDeviceIndicator
import app.connectivity.indicator.other.NoRobotInfoDeviceIndicator
import app.connectivity.indicator.state.AppNoCloudPopup
import app.connectivity.indicator.state.AppNoInternetPopup
import app.connectivity.indicator.state.BleEnablePopup
import app.connectivity.indicator.state.BleNoInternetPopup
import app.connectivity.indicator.state.ConnectivityReceivingIndicator
import app.connectivity.indicator.state.LocalAccessEnablePopup
import app.connectivity.indicator.state.NoNetworkAccessPopup
import app.connectivity.indicator.state.RemoteAccessEnablePopup
import app.connectivity.indicator.state.RobotBusyPopup
import app.connectivity.indicator.state.RobotNoCloudPopup
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState

object ConnectivityIndicatorFactory {

    /**
     * Returns a fresh popup on every call. Each branch must stay in step with the getState() of
     * the popup it returns.
     */
    fun create(connectivityState: ConnectivityState?): ConnectivityPopup? {

        val state = connectivityState

        // A null state gives no popup and only a debug log.
        if (state == null) {
            Log.d("indicatorFactory", "connectivityState = null")
            return null
        }

        when (state) {

            ConnectivityState.FALL_BACK -> {
                return FallbackIndicator()
            }
            ConnectivityState.ROBOT_STATE_NOT_CONNECTED -> return NotConnectedIndicator()
            ConnectivityState.NO_ROBOT_INFO_DEVICE -> return NoRobotInfoDeviceIndicator()
            ConnectivityState.NO_CONNECTION_DEVICE -> return NoConnectionDeviceIndicator()
            ConnectivityState.ROBOT_STATE_BLE_ENABLE -> return BleEnablePopup()
            ConnectivityState.NO_NETWORK_ACCESS -> return NoNetworkAccessPopup()
            ConnectivityState.PWS_STATE_PROGRAMING_UPDATE_SOFTWARE -> return ProgrammingIndicator()
            ConnectivityState.NO_ROBOT_INFO_ALL -> return NoRobotInfoAllIndicator()
            ConnectivityState.BLE_NO_INTERNET_ACCESS -> return BleNoInternetPopup()
            ConnectivityState.LOCAL_ACCESS_ENABLE -> return LocalAccessEnablePopup()
            ConnectivityState.REMOTE_ACCESS_ENABLE -> return RemoteAccessEnablePopup()
            ConnectivityState.APP_NO_CLOUD -> return AppNoCloudPopup()
            ConnectivityState.APP_NO_INTERNET -> return AppNoInternetPopup()
            ConnectivityState.ROBOT_STATE_NOT_CLOUD -> return RobotNoCloudPopup()
            ConnectivityState.ROBOT_BUSY -> return RobotBusyPopup()
            // ConnectivityReceivingIndicator extends this class but is reached only through
            // BLE_RECEIVING_DATA below.
            ConnectivityState.CLOUD_CONNECTING -> return ConnectingCloudIndicator()
            ConnectivityState.BLE_RECEIVING_DATA -> return ConnectivityReceivingIndicator()
            else -> {
                // States without a mapped popup give null, so callers must handle null even for a
                // non-null state.
                Log.e("ConnectivityFactory", "No ConnectivityIndicator for start $state")
                return null
            }
        }
    }
}
