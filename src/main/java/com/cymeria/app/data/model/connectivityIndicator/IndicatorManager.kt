/*
 * Derives the connectivity indicator for the current robot from RobotRepository state, network
 * checks and a no-network-access observer. provideState picks a primary state from the
 * communication type and connection status. Only for four connected states does it refine that
 * state with the PWS and robot state bytes and add a secondary state, taken from a tech-special
 * mapping or from byte combinations. getIndicatorDrawableResourceByConnection picks an icon from
 * the same repository fields. Both paths may call isSameNetwork, which caches the last Wi-Fi
 * comparison in isSameNetworkField and sends an analytics user property only when that cached
 * value changes.
 */
package com.cymeria.app.data.model.connectivityIndicator

import app.user.profile.UserRepository
import app.scan.AppUtils
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsUserProperty
import com.cymeria.app.app.CymeriaApplication
import com.cymeria.app.data.NoNetworkAccessObserver
import com.cymeria.app.data.model.CommunicationType
import com.cymeria.app.data.model.ProgressConnectionStatus
import com.cymeria.app.data.model.robot.NewCleanMode
import com.cymeria.app.data.source.robot.RobotRepository
import app.logging.AwsLogger as Logger

object IndicatorManager {

    private val TAG = IndicatorManager::class.java.simpleName

    /**
     * Compares the phone's current Wi-Fi SSID with the robot's reported Wi-Fi network name and
     * stores the result through setSameNetworkField, so analytics sees any change. It then returns
     * the stored value.
     */
    private fun isSameNetwork(): Boolean {
        setSameNetworkField(
            AppUtils.isConnectedToWifiSsid(
                CymeriaApplication.instance,
                RobotRepository.getInstance().robot.information.wifiNetName
            )
        )
        return isSameNetworkField!!
    }

    /**
     * Last known same-network result. It is null until the first check and is reset to null
     * whenever provideConnectivityState sees Bluetooth communication.
     */
    private var isSameNetworkField: Boolean? = null
    private fun setSameNetworkField(value: Boolean?) {
        // Tracks the property only when a non-null value differs from the cache. Passing null
        // clears the cache silently, so the next Wi-Fi comparison is reported again even if it
        // matches the earlier one.
        if (value != null && isSameNetworkField != value) {
            AnalyticsManager.instance.trackUserProperty(AnalyticsUserProperty.AppOnSameNetworkProperty(value))
        }
        isSameNetworkField = value
    }

    /**
     * Byte 0x07 is in both this set and ON_ROBOT_STATES, so a robot state of 0x07 counts as
     * expected for PWS states 0x00, 0xFE and 0x01.
     */
    val OFF_HOLD_ROBOT_STATES: Set<Byte> = setOf(
        0x04,
        0x06,
        0x07
    )
    val PROGRAMMING_ROBOT_STATES: Set<Byte> = setOf(
        0x05
    )
    val ON_ROBOT_STATES: Set<Byte> = setOf(
        0x00,
        0x01,
        0x02,
        0x03,
        0x07
    )

    /**
     * Returns whether the robot state is one of those expected for the given PWS state.
     */
    private fun fallBack(pwsState: Byte, robotState: Byte): Boolean {

        // Any PWS state other than the four listed yields false, so providePwsAndRobotState
        // reports FALL_BACK for it. Example: PWS 0x01 with robot 0x05 is not in the ON set, so the
        // result is false.
        return when {
            (pwsState == 0x00.toByte()) -> {
                OFF_HOLD_ROBOT_STATES.contains(robotState)
            }
            (pwsState == 0xFE.toByte()) -> {
                OFF_HOLD_ROBOT_STATES.contains(robotState)
            }
            (pwsState == 0x01.toByte()) -> {
                ON_ROBOT_STATES.contains(robotState)
            }
            (pwsState == 0x04.toByte()) -> {
                PROGRAMMING_ROBOT_STATES.contains(robotState)
            }
            else -> false
        }

    }

    /**
     * Returns the main connectivity state and an optional secondary state.
     */
    fun provideState(): Pair<ConnectivityState?, ConnectivityState?> {
        // May be null when no branch of provideConnectivityState matches. Null and all states
        // outside the four below are returned unrefined with no secondary state.
        var progressValue = provideConnectivityState()

        if (
            progressValue == ConnectivityState.CLOUD_CONNECTED_DIFFERENT_NETWORK ||
            progressValue == ConnectivityState.BLE_CONNECTED ||
            progressValue == ConnectivityState.CLOUD_CONNECTED_SAME_NETWORK ||
            progressValue == ConnectivityState.BLE_ERROR_NO_INTERNET
        ) {
            // A non-null PWS/robot result replaces the primary state. This can turn a connected
            // state into PWS_STATE_PROGRAMING_UPDATE_SOFTWARE, ROBOT_STATE_NOT_CONNECTED or
            // FALL_BACK.
            var tmp = providePwsAndRobotState()
            if (tmp != null) progressValue = tmp
            // The non-null assertion holds here because the value is either one of the four
            // checked states or a non-null replacement. Example: BLE_ERROR_NO_INTERNET stays
            // primary when the PWS/robot result is null and then gets BLE_ERROR_NO_INTERNET_TECH
            // as its secondary state. A FALL_BACK primary is repeated as the secondary.
            tmp = provideTechSpecail(progressValue!!)
            if (tmp == null) {
                // Reached only when the tech mapping gives nothing. It may still return null,
                // which leaves the pair with no secondary state.
                tmp = providePwsAndRobotSecondaryState()
            }

            return Pair(progressValue, tmp)
        } else {
            return Pair(progressValue, null)
        }
    }

    private fun providePwsAndRobotState(): ConnectivityState? {

        val pwsState = RobotRepository.getInstance().robot.information.pwsState
        val robotState = RobotRepository.getInstance().robot.information.robotState

        // These two pairs are checked before fallBack because both would pass fallBack and return
        // null. PWS 0x04 with robot 0x05 is in PROGRAMMING_ROBOT_STATES, and PWS 0x01 with robot
        // 0x07 is in ON_ROBOT_STATES.
        if (pwsState.state == 0x04.toByte() && robotState.state == 0x05.toByte()) {

            return ConnectivityState.PWS_STATE_PROGRAMING_UPDATE_SOFTWARE
        } else if (pwsState.state == 0x01.toByte() && robotState.state == 0x07.toByte()) {
            return ConnectivityState.ROBOT_STATE_NOT_CONNECTED
        } else if (!fallBack(pwsState.state, robotState.state)) {
            return ConnectivityState.FALL_BACK
        } else return null
    }


    /**
     * Conditions are checked in order and the first match wins. For example, PWS 1 with robot 0
     * gives PWS_ON_CLEAN_MODE_PICKUP in PickUp mode and null in any other mode.
     */
    private fun providePwsAndRobotSecondaryState(): ConnectivityState? {
        val pwsState = RobotRepository.getInstance().robot.information.pwsState
        val robotState = RobotRepository.getInstance().robot.information.robotState
        val cleanMode = RobotRepository.getInstance().robot.configuration.cleanMode

        // (-2).toByte() is the same byte as 0xFE.toByte(), so this matches both PWS states that
        // fallBack checks against OFF_HOLD_ROBOT_STATES, whatever the robot state.
        if ((pwsState.state == 0.toByte() || pwsState.state == (-2).toByte())) {
            return ConnectivityState.PWS_Off_HOLD
        } else if (cleanMode is NewCleanMode.PickUp &&
            (pwsState.state == 1.toByte()) &&
            setOf(
                (0.toByte()),
                (2.toByte()),
                (3.toByte())
            ).contains(robotState.state)
        ) {
            return ConnectivityState.PWS_ON_CLEAN_MODE_PICKUP
        } else if (pwsState.state == 1.toByte() &&
            (robotState.state == 1.toByte())
        ) {
            return ConnectivityState.PWS_ON_ROBOT_MAPPING
        } else if (pwsState.state == 1.toByte() && robotState.state == 7.toByte()) {
            return ConnectivityState.ROBOT_STATE_NOT_CONNECTED
        } else
            return null
    }

    /**
     * Only two states map to a secondary state. Every other state yields null, so provideState
     * uses the PWS/robot secondary state instead.
     */
    private fun provideTechSpecail(state: ConnectivityState): ConnectivityState? {
        return when (state) {
            ConnectivityState.BLE_ERROR_NO_INTERNET -> {
                ConnectivityState.BLE_ERROR_NO_INTERNET_TECH
            }
            ConnectivityState.FALL_BACK -> {
                ConnectivityState.FALL_BACK
            }
            else -> null
        }
    }

    private fun provideConnectivityState(): ConnectivityState? {
        val connectionStatus = RobotRepository.getInstance().connectionStatus

        val context = CymeriaApplication.instance

        val communicationType = RobotRepository.getInstance().communicationType

        val robot = RobotRepository.getInstance().robot

        val isPendingShadows = RobotRepository.getInstance().isReceivingBleData

        val isPromptUpdatePasswordExist = UserRepository.instance.hasPendingAction

        // The observer's value is negated, so only a false value counts as no network access. A
        // null value is read as true and therefore as access.
        val isNoNetworkAccess: Boolean = !(NoNetworkAccessObserver.noNetworkAccessSubject.value ?: true)

        val isNetworkAvailable: Boolean = AppUtils.isNetworkAvailable(context)

        Logger.debug(
            TAG,
            "communicationType: $communicationType," +
                    " connectionStatus: $connectionStatus,," +
                    " isRobotConnectedViaCloud: ${robot.isRobotConnectedViaCloud}," +
                    ", isRobotConnectedViaBle: ${robot.isRobotConnectedViaBle}" +
                    ", isNoNetworkAccess: $isNoNetworkAccess" +
                    ", isNetworkAvailable = $isNetworkAvailable"
        )

        // Bluetooth clears the cached same-network result without sending analytics. CONNECTING
        // and any other status fall through to the error log and a null result.
        if (communicationType == CommunicationType.BLUETOOTH) {
            setSameNetworkField(null)
            when (connectionStatus) {
                ProgressConnectionStatus.CONNECTED -> {
                    //BLE Connected
                    return if (isPendingShadows) {
                        ConnectivityState.BLE_RECEIVING_DATA
                    } else {
                        if (AppUtils.isNetworkAvailable(context)) {
                            ConnectivityState.BLE_CONNECTED
                        } else {
                            ConnectivityState.BLE_ERROR_NO_INTERNET
                        }
                    }
                }

                ProgressConnectionStatus.DISCONNECTED -> {
                    return ConnectivityState.BLE_DISCONNECTED
                }

                else -> {
                }
            }
        } else if (communicationType == CommunicationType.CLOUD) {

            // This check runs before connectionStatus, so missing network access overrides even a
            // CONNECTED cloud status. isNetworkAvailable then separates "connected to a router"
            // from "no Wi-Fi at all".
            if (isNoNetworkAccess) {
                return when {
                    isNetworkAvailable -> {
                        //App Connected to Router but no access to the internet
                        ConnectivityState.NO_NETWORK_ACCESS
                    }
                    else -> {
                        //No wifi connection established
                        ConnectivityState.CLOUD_DISCONNECTED_ERROR_APP_NO_INTERNET_CONNECTION
                    }
                }
            }

            when (connectionStatus) {
                ProgressConnectionStatus.CONNECTED -> {
                    //Cloud Connected
                    return if (!robot.isRobotConnectedViaCloud) {
                        ConnectivityState.CLOUD_DISCONNECTED_ERROR_ROBOT_NO_CLOUD_CONNECTION
                    } else {
                        // A robot that reports both cloud and BLE connections is shown as busy
                        // before the Wi-Fi comparison runs. In that case isSameNetwork and its
                        // analytics update are skipped.
                        if (robot.isRobotConnectedViaBle) {
                            ConnectivityState.CLOUD_DISCONNECTED_ERROR_ROBOT_IS_BUSY
                        } else if (isSameNetwork()) {
                            ConnectivityState.CLOUD_CONNECTED_SAME_NETWORK
                        } else {
                            ConnectivityState.CLOUD_CONNECTED_DIFFERENT_NETWORK
                        }
                    }
                }

                ProgressConnectionStatus.CONNECTING -> {
                    //Cloud Connecting
                    return ConnectivityState.CLOUD_CONNECTING
                }

                ProgressConnectionStatus.DISCONNECTED -> {
                    //Cloud Disconnected
                    return if (isNetworkAvailable) {
                        // A pending user action turns this error into INIT, but only while the
                        // network is available.
                        if (isPromptUpdatePasswordExist) {
                            ConnectivityState.INIT
                        } else {
                            ConnectivityState.CLOUD_DISCONNECTED_ERROR_APP_NO_CLOUD_CONNECTION
                        }
                    } else {
                        ConnectivityState.CLOUD_DISCONNECTED_ERROR_APP_NO_INTERNET_CONNECTION
                    }
                }

                else -> {
                }
            }
        }

        // Reached for any unmatched communication type or status. The object's string form is
        // appended to the log message.
        Logger.error(TAG, "~~~~~~~~~~~~~ provideState: FAILED ~~~~~~~~~~~~" + this)
        return null
    }

    /**
     * Connection status is checked first, so the CONNECTING and DISCONNECTED icons ignore the
     * communication type. rssi, which defaults to 0, is used only for the BLE icon. The cloud
     * branch runs isSameNetwork, which refreshes the cache and may send analytics.
     */
    fun getIndicatorDrawableResourceByConnection(rssi: Int = 0): Int {

        val communicationType = RobotRepository.getInstance().communicationType

        val connectionStatus = RobotRepository.getInstance().connectionStatus

        return when (connectionStatus) {
            ProgressConnectionStatus.CONNECTING -> {
                ConnectivityIconState.CONNECTING().drawable
            }
            ProgressConnectionStatus.DISCONNECTED -> {
                ConnectivityIconState.ERROR().drawable
            }
            else -> {
                when (communicationType) {
                    CommunicationType.BLUETOOTH -> {
                        ConnectivityIconState.BLE(rssi).drawable
                    }
                    CommunicationType.CLOUD -> {
                        if (isSameNetwork()) {
                            ConnectivityIconState.WIFI().drawable
                        } else {
                            ConnectivityIconState.WIFI_REMOTE().drawable
                        }
                    }
                    else -> {
                        ConnectivityIconState.ERROR().drawable
                    }
                }
            }
        }
    }
}
