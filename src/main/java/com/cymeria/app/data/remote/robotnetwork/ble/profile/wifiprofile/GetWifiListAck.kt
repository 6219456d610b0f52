/*
 * Sends an empty request with instruction byte -60 and a LOW_MEDIUM timeout. A successful reply
 * sets nearByRobotFeatureOn on the robot's information. A failure publishes FALSE with an empty
 * network list on the repository's Wi-Fi relay.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile

import com.cymeria.app.data.remote.robotnetwork.ble.profile.BleRequestTimeout
import com.cymeria.app.data.source.robot.RobotRepository
import app.scan.TriState

class GetWifiListAck : WifiProfileRequest() {
    override fun getKeyType(): String = "GetWifiListAck"

    override fun getPacketInstruction(): Byte {
        return -60
    }

    override fun getTimeOut(): Int {
        return BleRequestTimeout.LOW_MEDIUM.value
    }


    override fun getPacketData(): ByteArray {
        return byteArrayOf()
    }

    override fun parseResponseData(success: Boolean, data: ByteArray) {
        if (success) {
            RobotRepository.getInstance().robot.information.nearByRobotFeatureOn = true
        } else {
            RobotRepository.getInstance().wifiNetworksRelay.accept(Pair(TriState.FALSE, emptyList()))
        }
    }
}
