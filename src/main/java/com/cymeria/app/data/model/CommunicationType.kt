package com.cymeria.app.data.model

import com.cymeria.app.data.remote.robotnetwork.RobotCommunication
import com.cymeria.app.data.remote.robotnetwork.ble.BleRobotCommunicationManager
import com.cymeria.app.data.remote.robotnetwork.wifi.WifiRobotCommunicationManager

/**
 * The transport that carries the robot link. [manager] is the class that ConnectionStateManager
 * creates (no-arg constructor) when the transport changes; [typeName] is reported to analytics.
 */
enum class CommunicationType(val typeName: String, val manager: Class<out RobotCommunication>) {
    CLOUD("cloud", WifiRobotCommunicationManager::class.java),
    BLUETOOTH("bluetooth", BleRobotCommunicationManager::class.java)
}
