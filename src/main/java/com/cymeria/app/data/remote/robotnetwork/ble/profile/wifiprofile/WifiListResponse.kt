/*
 * Parses a reply made of back-to-back Wi-Fi entries, each starting with an ssid length byte, into
 * WifiNetworkModel objects and publishes them on the repository's Wi-Fi relay. Each entry's end is
 * computed from its length byte, and the loop stops with an error log when an entry would run past
 * the data. The relay gets TRUE with the list when at least one network was parsed, otherwise
 * FALSE.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile

import com.cymeria.app.data.model.WifiNetworkModel
import com.cymeria.app.data.source.robot.RobotRepository
import app.scan.TriState
import app.scan.LogUtils
import java.util.Arrays

class WifiListResponse : WifiProfileRequest() {
    override fun getKeyType(): String = "WifiListResponse"

    override fun getPacketInstruction(): Byte {
        return -58
    }

    override fun getPacketData(): ByteArray {
        return byteArrayOf()
    }

    override fun parseResponseData(success: Boolean, data: ByteArray) {
        if (success) {
            var index = 0
            val networksList = mutableListOf<WifiNetworkModel>()
            while (index < data.size) {
                // the first byte of each entry holds the ssid length
                val ssidLength = data[index].toInt() and 0xFF
                // For example, index 0 with an ssid length of 5 gives an end of 8. That becomes 9
                // below unless 8 equals data.size, and the next entry is read from 9.
                var endOfWifiDataIndex = ssidLength + 3 + index
                if (endOfWifiDataIndex <= data.size) {
                    if (endOfWifiDataIndex != data.size) {
                        endOfWifiDataIndex += 1
                    }
                    networksList.add(WifiNetworkModel(Arrays.copyOfRange(data, index, endOfWifiDataIndex + 1)))
                    index = endOfWifiDataIndex // move to the next wifi network
                } else {
                    LogUtils.logError(this, "WifiListResponse parse error ssid name + meta data  > data -> index = $index ssidLength = $ssidLength data.size = ${data.size}")
                    break
                }
            }
            LogUtils.logInfo(
                this,
                "WifiListResponse parse networksList size = ${networksList.size} networksList = $networksList"
            )
            val triState = if (networksList.isNotEmpty()) TriState.TRUE else TriState.FALSE
            // Partial results are still published after a break, as long as the list is not empty.
            RobotRepository.getInstance().wifiNetworksRelay.accept(Pair(triState, networksList))
        } else {
            RobotRepository.getInstance().wifiNetworksRelay.accept(Pair(TriState.FALSE, emptyList()))
        }
    }


}
