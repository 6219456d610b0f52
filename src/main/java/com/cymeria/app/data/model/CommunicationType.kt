package com.cymeria.app.data.model

import com.cymeria.app.data.remote.robotnetwork.ble.BleRobotCommunicationManager
import com.cymeria.app.data.remote.robotnetwork.wifi.WifiRobotCommunicationManager

/**
 * How the app talks to the robot: through the cloud or over Bluetooth. Each value names the
 * communication manager class that ConnectionStateManager instantiates by reflection, and the
 * name reported to analytics.
 */
enum class CommunicationType(val typeName: String, val manager: Class<*>) {
    CLOUD("cloud", WifiRobotCommunicationManager::class.java),
    BLUETOOTH("bluetooth", BleRobotCommunicationManager::class.java)
}
