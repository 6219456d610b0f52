/*
 * Asks the robot how many records are waiting to upload. It uses instruction 0x05 on a first
 * connection and 0x03 otherwise, always with an empty payload. The first response byte becomes the
 * repository's count. A failure, null or empty reply resets the count to 0.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.internalparamsreadprofile

import com.cymeria.app.data.source.robot.RobotRepository

import app.bootstrap.events.SelectableItem

import org.greenrobot.eventbus.EventBus

class GetNumberOfRecordsToUpload(private val isFirstConnection: Boolean = false) : InternalParamsReadProfileRequest() {

    override fun getPacketInstruction() = if (isFirstConnection) 0x05.toByte() else 0x03.toByte()

    override fun getPacketData() = ByteArray(0)

    override fun parseResponseData(success: Boolean, data: ByteArray?) {
        if (success && data != null && data.isNotEmpty()) {
            // The byte is signed, so a reply of 0xC8 is stored as -56, not 200.
            RobotRepository.getInstance().setNumberOfCycleToUpload(data[0].toInt())
        } else {
            RobotRepository.getInstance().setNumberOfCycleToUpload(0)
        }
        EventBus.getDefault().post(SelectableItem(60).apply { selected = success })
    }

    override fun getKeyType(): String =  if (isFirstConnection) "GetNumberOfRecordsToUpload_firstConnection" else "GetNumberOfRecordsToUpload"
}
