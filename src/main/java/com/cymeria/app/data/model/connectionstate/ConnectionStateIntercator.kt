/*
 * Sets out how the app tracks its link to the robot: the active communication type and its
 * RobotCommunication, the connection-history stage, and a subject that signals a switch from BLE
 * to cloud.
 */
package com.cymeria.app.data.model.connectionstate

import com.cymeria.app.data.model.CommunicationType
import com.cymeria.app.data.remote.robotnetwork.RobotCommunication
import io.reactivex.subjects.BehaviorSubject

interface ConnectionStateIntercator {
    fun changeCommunicationType(communicationType: CommunicationType)
    fun changeConnectionType(state: ConnectionStateType)
    var switchBleToCloud: BehaviorSubject<Boolean>
    fun isBLECommunicationType(): Boolean
    fun isCloudCommunicationType(): Boolean
    fun isFirstTimeConnection(): Boolean
    fun isOneTimeBLEConnection(): Boolean
    fun isSecondTimeConnection(): Boolean
    var communicationType: CommunicationType
    var robotCommunication: RobotCommunication
}
