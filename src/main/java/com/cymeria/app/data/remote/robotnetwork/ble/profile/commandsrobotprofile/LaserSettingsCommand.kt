/*
 * Builds the robot's laser settings request: the payload is the laser intensity byte followed by a
 * state byte. When the robot confirms, the cached configuration takes this laser model. Either
 * way, a SelectableItem(8) event carries the outcome.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandsrobotprofile

import com.cymeria.app.data.model.robot.Laser
import com.cymeria.app.data.source.robot.RobotRepository

import app.bootstrap.events.SelectableItem

import org.greenrobot.eventbus.EventBus

class LaserSettingsCommand(private val laser: Laser) : CommandsRobotProfileRequest() {
    override fun getPacketInstruction() = 18.toByte()

    override fun getPacketData(): ByteArray {
        // 0 = only laser 1 on, 1 = only laser 2 on, 17 in every other case
        val laserState = if (laser.isLaser1On && !laser.isLaser2On) 0 else if (!laser.isLaser1On && laser.isLaser2On) 1 else 17
        val field = byteArrayOf(laser.intensity, laserState.toByte())

        return field
    }

    override fun parseResponseData(success: Boolean, data: ByteArray?) {
        if (success) {
            RobotRepository.getInstance().robotCache.configuration.laser = laser
        }
        EventBus.getDefault().post(SelectableItem(8).apply { selected = success })
    }

    override fun toString(): String =  "${getKeyType()} {laser = $laser}"

    override fun getKeyType(): String = "LaserSettingsCommand"
}
