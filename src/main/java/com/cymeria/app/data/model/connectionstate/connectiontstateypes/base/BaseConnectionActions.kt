/*
 * Operations every connection state offers: permanent-flag writes, a robot-communication hook,
 * disposal and reset.
 */
package com.cymeria.app.data.model.connectionstate.connectiontstateypes.base

import com.cymeria.app.data.remote.robotnetwork.RobotCommunication

interface BaseConnectionActions {
    fun changeBLEPermanentConnectionValue(enable: Boolean)
    fun changeCloudPermanentConnectionValue(enable: Boolean)
    fun changeRobotCommunication(robotCommunication: RobotCommunication)
    fun dispose()
    fun resetAll()
}
