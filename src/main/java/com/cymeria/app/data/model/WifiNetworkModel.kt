/*
 * Holds one Wi-Fi network seen by the device, built either from separate fields or from a packed
 * byte record that parseData decodes. An empty name marks a hidden network, which getDisplayName
 * shows with a translated label.
 */
package com.cymeria.app.data.model

import app.bootstrap.TranslationManager
import com.cymeria.app.R
import java.io.Serializable

class WifiNetworkModel : Serializable {

    var wifiName: String = "";
    var rssi: Int? = null
    var securityType: SecurityType? = null
    var isConnected: Boolean? = null

    constructor() {
    }

    constructor(data: ByteArray) {
        parseData(data);
    }

    fun getDisplayName(): String {
        return if (wifiName.length == 0) HIDDEN_NETWORK else wifiName;
    }

    fun isHiddenNetwork(): Boolean {
        return wifiName.length == 0;
    }

    constructor(ssid: String, securityType: Byte, isConnect: Boolean, rssi: Int) {
        this.wifiName = ssid;
        this.rssi = rssi;
        this.securityType = SecurityType.valueByByte(securityType);
        this.isConnected = isConnect;
    }

    /**
     * Layout is one length byte, that many UTF-8 name bytes, then one byte each for rssi, security
     * type and connected flag; for example [3,'a','b','c',-60,2,1] gives name "abc", rssi -60,
     * security from byte 2 and connected true.
     */
    private fun parseData(data: ByteArray) {
        var index = 0;
        // Get ssid
        val ssidLength = data[index].toInt()
        index++;
        if (ssidLength > 0) {
            val ssidBytes = data.copyOfRange(index, index + ssidLength)
            wifiName = String(ssidBytes, Charsets.UTF_8);
            index += ssidLength;
        } else {
            wifiName = "";
        }
        this.rssi = data[index].toInt();
        index++;
        securityType = SecurityType.valueByByte(data[index]);
        index++;
        // Only the value 1 counts as connected; any other byte gives false.
        isConnected = data[index].toInt() == 1;
    }

    override fun toString(): String {
        return "WifiNetworkModel(wifiName=$wifiName, rssi=$rssi, securityType=$securityType, isConnected=$isConnected, isHiddenNetwork=${isHiddenNetwork()})"
    }

    companion object {
        /**
         * Translated once, when the companion object is first used, not on each call.
         */
        val HIDDEN_NETWORK: String = TranslationManager.instance.translateRes(R.string.hidden_network)
    }
}
