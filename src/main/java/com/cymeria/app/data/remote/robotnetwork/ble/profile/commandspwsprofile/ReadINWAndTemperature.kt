/*
 * Turns the instruction 9 reply into a Temperature record in the shared robot cache, then posts
 * event 63; getPacketInstruction and getKeyType identify the command to its base class.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandspwsprofile

import com.cymeria.app.data.model.robot.InOutWaterStatus
import com.cymeria.app.data.model.robot.Temperature
import com.cymeria.app.data.source.robot.RobotRepository

import java.util.Arrays

import app.bootstrap.events.SelectableItem
import app.scan.ByteUtils

import org.greenrobot.eventbus.EventBus

class ReadINWAndTemperature : CommandsPwsProfileRequest() {

    override fun parseResponseData(status: Boolean, data: ByteArray?) {
        // Needs at least 9 bytes: water state at 0, sensor value at 1-2, salt flag at 3, TDS flag
        // at 4 and temperature at 5-8. Otherwise nothing changes and no event is posted.
        if (status && data != null && data.size >= 9) {
            val lowerWaterState: Byte = data[0]
            val lowerWaterSensorValue: Int = ByteUtils.bytesToUnsignedShort(data[1], data[2])
            val addedSaltIndication: Boolean = data[3].toInt() == 1
            val TDSState: Boolean = data[4].toInt() == 1
            // The end index is exclusive, so indices 5 to 8 (four bytes) are converted.
            val ambientTemperatureValue: Long = ByteUtils.bytesToInt(Arrays.copyOfRange(data, 5, 9)).toLong()

            RobotRepository.getInstance().robotCache.configuration.temperature = Temperature(
                ambientTemperatureValue,
                lowerWaterSensorValue,
                TDSState,
                InOutWaterStatus.getState(lowerWaterState),
                addedSaltIndication
            )
            EventBus.getDefault().post(SelectableItem(63, status))
        }
    }

    override fun getPacketInstruction(): Byte {
        return 9
    }

    override fun getKeyType(): String {
        return "ReadINWAndTemperature"
    }
}
