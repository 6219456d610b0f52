/*
 * Sends the full LED state to the robot as three bytes: the enabled flag (1 or 0), then intensity,
 * then mode. A confirmed write replaces the whole cached LED object. A failed write leaves the
 * cache as it was. Both outcomes post SelectableItem(8) with the result.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandsrobotprofile

import com.cymeria.app.data.model.robot.Led
import com.cymeria.app.data.source.robot.RobotRepository

import app.bootstrap.events.SelectableItem

import org.greenrobot.eventbus.EventBus

class LedSettingsCommand(private val led: Led) : CommandsRobotProfileRequest() {
    override fun getPacketInstruction() = 16.toByte()

    override fun getPacketData(): ByteArray {
        val field = byteArrayOf(
            if (led.isEnabled) 0x01.toByte() else 0x00.toByte(),
            led.intensity,
            led.mode
        );
        return field
    }

    override fun parseResponseData(success: Boolean, data: ByteArray?) {
        if (success) {
            // The cache now holds this same Led instance, not a copy of it.
            RobotRepository.getInstance().robotCache.configuration.led = led
        }
        EventBus.getDefault().post(SelectableItem(8).apply { selected = success })
    }

    override fun toString(): String =  "${getKeyType()} {led = $led}"

    override fun getKeyType(): String = "LedSettingsCommand"
}
