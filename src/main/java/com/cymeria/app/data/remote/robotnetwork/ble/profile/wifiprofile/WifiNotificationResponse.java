/*
 * Routes an unsolicited Wi-Fi notification, by its instruction byte, to a new status request and
 * returns that request's parse result.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile;

public class WifiNotificationResponse {

    public static byte parseResponse(byte instruction, byte[] data) {
        // 1 is returned for null or empty data and for any instruction other than WIFI_STATUS or
        // CLOUD_STATUS.
        byte response = 1;
        if (data == null || data.length < 1) {
            return response;
        }

        switch (instruction) {
            case WifiProfileRequest.WIFI_STATUS:
                response = WifiProfileFactory.buildReadWifiConnectionStatus().parseResponse(data);
                break;
            case WifiProfileRequest.CLOUD_STATUS:
                response = WifiProfileFactory.buildReadCloudConnectionStatus().parseResponse(data);
                break;
        }
        return response;
    }
}
