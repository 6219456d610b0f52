/*
 * Common base for the configuration-parameter read requests: it fixes the profile id, path, empty
 * payload and acknowledgement rule. Each subclass supplies the instruction byte from the constants
 * here, its key name and its response parsing.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadrobotprofile;

import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;

public abstract class ConfigParamsReadRobotProfileRequest extends AbstractRequestProfile {
    //Packet
    public static final byte CYCLE_TIME = 1;
    public static final byte CLIMBING_TIME = 2;
    public static final byte CLEAN_MODE = 3;
    public static final byte POOL_SIZE = 8;
    public static final byte ROBOT_SW = 10;
    public static final byte ROBOT_HW = 11;
    public static final byte ROBOT_SN = 12;
    public static final byte MLU_LED_SW = 26;
    public static final byte MLU_LED_HW = 27;
    public static final byte MLU_LED_SN = 28;
    public static final byte SMART_VISION_STATE = 33;

    @Override
    public short getPacketProfile() {
        // 0xffea does not fit a signed short, so the cast wraps it to -22 while the 16-bit pattern
        // sent stays the same.
        return (short) 0xffea;
    }

    @Override
    public byte getPacketPath() {
        return 3;
    }

    @Override
    public byte[] getPacketData() {
        // Reads carry no payload; the instruction byte alone selects the parameter.
        return new byte[0];
    }

    @Override
    public boolean parseAcknowledgement(byte rx) {
        // Only code 0 counts as success; any other byte, listed below or not, is treated as
        // failure.
        return rx == AcknowledgmentCode.NO_ERROR;
    }

    public static class AcknowledgmentCode {
        private static final byte NO_ERROR = 0;
        private static final byte WRONG_PARAMETER = 2;
        private static final byte ERROR_TBD = 3;
        private static final byte FLASH_ERROR = 4;
        private static final byte ACK_TIMEOUT = 5;
    }
}
