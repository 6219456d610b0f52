/*
 * Sends one LED intensity byte to the robot. On success, only the cached LED intensity changes and
 * the other LED fields stay as they were. The result is posted as a SelectableItem(8) event.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandsrobotprofile

import com.cymeria.app.data.source.robot.RobotRepository

import app.bootstrap.events.SelectableItem

import org.greenrobot.eventbus.EventBus

class LedIntensitySettingsCommand(private val intensity: Int) : CommandsRobotProfileRequest() {
    override fun getPacketInstruction() = 17.toByte()

    override fun getPacketData(): ByteArray {
        // toByte keeps only the low eight bits, so an intensity of 300 is sent as 44.
        val field = byteArrayOf(intensity.toByte());
        return field
    }

    override fun parseResponseData(success: Boolean, data: ByteArray?) {
        if (success) {
            RobotRepository.getInstance().robotCache.configuration.led.intensity = intensity.toByte()
        }
        EventBus.getDefault().post(SelectableItem(8).apply { selected = success })
    }

    override fun toString(): String =  "${getKeyType()} {intensity = $intensity}"

    override fun getKeyType(): String = "LedIntensitySettingsCommand"
}
