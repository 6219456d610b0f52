/*
 * Sends an SSID, a password and a security type to the robot as one length-prefixed payload, waits
 * for the longer BLE timeout, and reports the outcome as event 46 on the Wi-Fi connection stream.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile;

import androidx.annotation.NonNull;

import com.cymeria.app.data.remote.robotnetwork.ble.profile.BleRequestTimeout;
import com.cymeria.app.data.remote.robotnetwork.wifi.RxHotObserverEvent;

import app.bootstrap.events.SelectableItem;

import kotlin.text.Charsets;

public class WriteWifiParameters extends WifiProfileRequest {

    /**
     * Fixed at construction. getPacketData calls getBytes on ssid and password, so both must be
     * non-null.
     */
    private final String ssid;
    private final String password;
    private final byte securityType;

    public WriteWifiParameters(String ssid, String password, byte securityType) {
        this.ssid = ssid;
        this.password = password;
        this.securityType = securityType;
    }

    @Override
    public byte[] getPacketData() {
        // [ssid length][ssid][password length][password][security type]
        byte[] ssidArr = ssid.getBytes(Charsets.UTF_8);
        byte[] passwordArr = password.getBytes(Charsets.UTF_8);
        // Lengths count UTF-8 bytes, not characters. For example, ssid "Home" (4 bytes) and
        // password "abc12345" (8 bytes) give 1+4+1+8+1 = 15 bytes: 0x04, Home, 0x08, abc12345,
        // then securityType.
        byte[] data = new byte[1 + ssidArr.length + 1 + passwordArr.length + 1];
        int index = 0;
        data[index++] = (byte) ssidArr.length;
        System.arraycopy(ssidArr, 0, data, index, ssidArr.length);
        index += ssidArr.length;
        data[index++] = (byte) passwordArr.length;
        System.arraycopy(passwordArr, 0, data, index, passwordArr.length);
        index += passwordArr.length;
        data[index] = securityType;

        return data;
    }

    @Override
    public byte getPacketInstruction() {
        return WIFI_PARM;
    }

    @Override
    public int getTimeOut() {
        // Uses the HIGH timeout level rather than the base value.
        return BleRequestTimeout.HIGH.getValue();
    }

    @Override
    public void parseResponseData(boolean hasAck, byte[] data) {
        // Only the RxHotObserverEvent stream receives the result; nothing is posted to EventBus.
        RxHotObserverEvent.INSTANCE.emitWifiConnectionEvent(new SelectableItem(46, hasAck));
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(getKeyType() + " {");
        sb.append("ssid='").append(ssid).append('\'');
        // Asterisks replace the password, so printed or logged requests don't show it.
        sb.append(", password='").append("***").append('\'');
        sb.append(", securityType=").append(securityType);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public String getKeyType() {
        return "WriteWifiParameters";
    }
}
