/*
 * Base for the Wi-Fi profile requests. It holds the instruction bytes, the acknowledgement codes
 * and the status strings they share. It treats only NO_ERROR as success and sends every request on
 * path 3 under profile WIFI_PROFILE. Subclasses supply the payload, the instruction and the
 * response handling.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile;

import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;

public abstract class WifiProfileRequest extends AbstractRequestProfile {

    public static final byte WIFI_PROFILE = (byte) 0xFE;
    public static final byte BLE_OFF = (byte) 0xDD;
    public static final byte WIFI_STATUS = (byte) 0xDE;
    public static final byte CLOUD_STATUS = (byte) 0xDF;
    public static final byte IOT_CONNECT = (byte) 0xC1;
    public static final byte WIFI_PARM = (byte) 0xCD;
    public static final byte GET_ADDR = (byte) 0xCE;
    public static final byte WIFI_LIST_RESPONSE = (byte) 0xC6;
    public static final byte REFRESH_NEARBY_NETWORK = (byte) 0xC5;
    public static final byte GET_SSID = (byte) 0xC3;
    public static final byte GET_WIFI_LIST_ACK = (byte) 0xC4;
    public static final byte UPDATE_TIME_ZONE = (byte) 0xC2;

    /**
     * Acknowledgement bytes from the robot. The two status readers branch on NO_WIFI_SIGNAL,
     * CON_FAULT and SERVER_FAULT, and ReadWifiConnectionStatus also branches on RC_CRC_ERROR.
     */
    public static class AcknowledgmentCode {
        public static final byte NO_ERROR = 0x00;
        public static final byte RC_CRC_ERROR = 0x01;
        public static final byte NO_WIFI_SIGNAL = 0x02;
        public static final byte CON_FAULT = 0x03;
        public static final byte SERVER_FAULT = 0x04;
        public static final byte INT_FAULT = 0x05;
        public static final byte IVA_CMD = 0x06;
        public static final byte IP_ADDR = 0x07;
    }

    @Override
    public boolean parseAcknowledgement(byte acknowledgement) {
        // Any other byte, including values with no constant here, yields false. Subclasses call
        // this first and then examine the code themselves.
        if (acknowledgement == AcknowledgmentCode.NO_ERROR) {
            return true;
        }
        return false;
    }

    @Override
    public short getPacketProfile() {
        // The byte 0xFE is -2 and widens to the short -2, which is 0xFFFE, not 0x00FE.
        return WIFI_PROFILE;
    }

    @Override
    public byte getPacketPath() {
        return 3;
    }

    /**
     * Error strings handed to setParsingResponseError and carried in SelectableItem events. Some
     * values differ from their constant names, for example "CONNECTING_FAILED" and the spaced
     * "INCORRECT WIFI PASSWORD", so listeners should compare against these constants.
     */
    public static class WifiConnectionStatus {
        public static final String CONNECTED = "CONNECTED";
        public static final String NO_SIGNAL = "NO_SIGNAL";
        public static final String CONNECTION_FAILED = "CONNECTING_FAILED";
        public static final String CLOUD_CONNECTION_FAILED = "CLOUD_CONNECTION_FAILED";
        public static final String INCORRECT_WIFI_PASSWORD = "INCORRECT WIFI PASSWORD";
    }
}
