/*
 * Static builders for the Wi-Fi profile requests. Each call creates a new object, so per-request
 * state such as the parsing error set during acknowledgement stays with that one request.
 * Arguments for the Wi-Fi parameters and the time zone go to the constructors as given.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile;

import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;

import java.util.TimeZone;

public class WifiProfileFactory {

    public static AbstractRequestProfile buildCloseBleAdvertising() {
        return new CloseBleAdvertising();
    }

    public static AbstractRequestProfile buildReadWifiConnectionStatus() {
        return new ReadWifiConnectionStatus();
    }

    public static AbstractRequestProfile buildReadConnectionStatus() {
        return new ReadConnectionStatus();
    }

    public static AbstractRequestProfile buildReadCloudConnectionStatus() {
        return new ReadCloudConnectionStatus();
    }

    public static AbstractRequestProfile buildWriteConnectionStatus() {
        return new WriteConnectionStatus();
    }

    public static AbstractRequestProfile buildReadSSID() {
        return new ReadSSIDStatus();
    }

    public static AbstractRequestProfile buildReadPwsIPAddress() {
        return new ReadPwsIPAddress();
    }

    /**
     * encType becomes the last byte of the WriteWifiParameters payload; ssid and password must be
     * non-null for that payload to be built.
     */
    public static AbstractRequestProfile buildWriteWifiParameters(String ssid, String password, byte encType) {
        return new WriteWifiParameters(ssid, password, encType);
    }

    /**
     * WifiListResponse and GetWifiListAck are built here as well, sharing the same base profile
     * and path.
     */
    public static AbstractRequestProfile buildWifiListResponse() {
        return new WifiListResponse();
    }

    public static AbstractRequestProfile buildGetWifiListAck() {
        return new GetWifiListAck();
    }

    public static AbstractRequestProfile buildUpdateTimeZone(TimeZone timeZone) {
        return new UpdateTimeZone(timeZone);
    }
}
