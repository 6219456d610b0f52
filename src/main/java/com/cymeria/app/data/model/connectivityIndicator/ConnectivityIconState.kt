/*
 * Maps connection status to an indicator drawable. Only the BLE case derives its icon, from signal
 * strength; every other case uses one fixed drawable.
 */
package com.cymeria.app.data.model.connectivityIndicator

import androidx.annotation.DrawableRes
import com.cymeria.app.R

sealed class ConnectivityIconState(@DrawableRes var drawable: Int, rssiValue: Int = 0) {

    class BLE(rssi: Int = 0) : ConnectivityIconState(
            when {
                /**
                 * With -60 and above the icon is green, with -61 to -85 it is yellow, and with -86
                 * and below it is red. For example, -70 gives yellow, and the default 0 gives
                 * green.
                 */
                rssi.toDouble() >= -60.0 -> {
                    R.drawable.ic_ble_signal_green
                }
                rssi.toDouble() > -86.0 -> {
                    R.drawable.ic_ble_signal_yellow
                }
                else -> {
                    R.drawable.ic_ble_signal_red
                }
            }, rssi
    )

    class WIFI : ConnectivityIconState(R.drawable.ic_indicator_wifi)
    class WIFI_REMOTE : ConnectivityIconState(R.drawable.ic_indicator_remote_access)
    class CONNECTING :
            ConnectivityIconState(R.drawable.ic_indicator_connection_connecting)

    class ERROR : ConnectivityIconState(R.drawable.ic_indicator_no_internet)

    class ROBOTDISCONNECTTECH : ConnectivityIconState(R.drawable.ic_robot_not_connecting_tech)

}
