/*
 * Maps a ConnectivityState to the popup object that represents it, building a new instance on
 * every call so that no popup state is shared between calls. A null state, or any state without a
 * branch, yields null with a log line in each case, so callers must handle a null popup. Several
 * states share base classes; for example, BLE_RECEIVING_DATA yields a subclass of the
 * CLOUD_CONNECTING popup.
 */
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

    fun create(connectivityState: ConnectivityState?): ConnectivityPopup? {

        val state = connectivityState

        // A null input is logged at debug level and returns null without reaching the when.
        if (state == null) {
            Log.d("indicatorFactory", "connectivityState = null")
            return null
        }

        when (state) {

            // Each branch returns directly, so the matching state alone decides the popup type.
            // For example, PWS_STATE_PROGRAMING_UPDATE_SOFTWARE produces a ProgrammingIndicator,
            // which supplies an animation file and no icon.
            ConnectivityState.FALL_BACK -> {
                return FallbackIndicator()
            }
            ConnectivityState.ROBOT_STATE_NOT_CONNECTED -> return NotConnectedIndicator()
            ConnectivityState.BLE_ERROR_NO_INTERNET_TECH -> return NoRobotInfoDeviceIndicator()
            ConnectivityState.BLE_DISCONNECTED -> return NoConnectionDeviceIndicator()
            ConnectivityState.BLE_CONNECTED -> return BleEnablePopup()
            ConnectivityState.NO_NETWORK_ACCESS -> return NoNetworkAccessPopup()
            ConnectivityState.PWS_STATE_PROGRAMING_UPDATE_SOFTWARE -> return ProgrammingIndicator()
            ConnectivityState.INIT -> return NoRobotInfoAllIndicator()
            ConnectivityState.BLE_ERROR_NO_INTERNET -> return BleNoInternetPopup()
            ConnectivityState.CLOUD_CONNECTED_SAME_NETWORK -> return LocalAccessEnablePopup()
            ConnectivityState.CLOUD_CONNECTED_DIFFERENT_NETWORK -> return RemoteAccessEnablePopup()
            ConnectivityState.CLOUD_DISCONNECTED_ERROR_APP_NO_CLOUD_CONNECTION -> return AppNoCloudPopup()
            ConnectivityState.CLOUD_DISCONNECTED_ERROR_APP_NO_INTERNET_CONNECTION -> return AppNoInternetPopup()
            ConnectivityState.CLOUD_DISCONNECTED_ERROR_ROBOT_NO_CLOUD_CONNECTION -> return RobotNoCloudPopup()
            ConnectivityState.CLOUD_DISCONNECTED_ERROR_ROBOT_IS_BUSY -> return RobotBusyPopup()
            // CLOUD_CONNECTING and BLE_RECEIVING_DATA both yield non-cancelable indicators that
            // open LoadingFragment, and the second is a subclass of the first.
            ConnectivityState.CLOUD_CONNECTING -> return ConnectingCloudIndicator()
            ConnectivityState.BLE_RECEIVING_DATA -> return ConnectivityReceivingIndicator()
            else -> {
                // Unlisted states are logged at error level, unlike the debug log for null, and
                // also return null.
                Log.e("ConnectivityFactory", "No ConnectivityIndicator for start $state")
                return null
            }
        }
    }
}
