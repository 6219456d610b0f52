/*
 * Reads system data from one of two robot banks, sending the bank number as the only payload byte.
 * A successful bank A response goes to setSystemDataToUpload and a bank B response to
 * addBankToSystemData. The result is posted as SelectableItem 61 for bank A or 62 for bank B.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.internalparamsreadprofile

import com.cymeria.app.data.source.robot.RobotRepository

import app.bootstrap.events.SelectableItem

import org.greenrobot.eventbus.EventBus

class GetSystemDataToUpload(var getSystemDataBank: GetSystemDataBank) : InternalParamsReadProfileRequest() {

    enum class GetSystemDataBank(val bank: Byte) {
        BANK_A(1),
        BANK_B(2)
    }

    override fun getPacketInstruction() = 0x04.toByte()

    override fun getPacketData() = byteArrayOf(getSystemDataBank.bank)

    override fun parseResponseData(success: Boolean, data: ByteArray?) {
        // local processed variable used to handle several cases
        var successResponse = success
        // A null payload counts as a failure even when the transport reported success. In that
        // case nothing is stored and the posted event reports false.
        if (success && data != null) {
            if (getSystemDataBank == GetSystemDataBank.BANK_A) {
                RobotRepository.getInstance().setSystemDataToUpload(data)
            } else {
                RobotRepository.getInstance().addBankToSystemData(data)
            }
        } else {
            successResponse = false
        }
        EventBus.getDefault().post(
            SelectableItem(
                if (getSystemDataBank == GetSystemDataBank.BANK_A) 61
                else 62
            ).apply { selected = successResponse }
        )
    }

    override fun toString(): String =  "${getKeyType()} {getSystemDataBank=$getSystemDataBank}"

    override fun getKeyType(): String = "GetSystemDataToUpload"
}
