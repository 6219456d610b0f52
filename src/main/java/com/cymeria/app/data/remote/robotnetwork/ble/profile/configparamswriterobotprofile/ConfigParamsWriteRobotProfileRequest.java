/*
 * Base class for robot-configuration writes on profile 0xFFE9 and path 0x03. It supplies the
 * instruction constants and shared acknowledgement parsing. Subclasses only provide the key type,
 * instruction, payload and any repository update done in parseResponseData.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamswriterobotprofile;

import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;

public abstract class ConfigParamsWriteRobotProfileRequest extends AbstractRequestProfile {

    public static final byte CYCLE_TIME = 0x01;
    public static final byte CLIMBING_WALL_TIME = 0x02;
    public static final byte CLEAN_MODE = 0x03;
    public static final byte SMART_VISION_STATE = 0x21;

    @Override
    public byte getPacketPath() {
        return 0x03;
    }

    @Override
    public short getPacketProfile() {
        // This differs from the 0xFFF9 used by the schedule and clock writes; the profile value is
        // what separates the two families of requests.
        return (short) 0xFFE9;
    }

    @Override
    public boolean parseAcknowledgement(byte acknowledgementCode) {
        // Success is exactly 0x00. Every other value, including codes not listed below, makes this
        // false, and that false is what parseResponseData receives as ack.
        return acknowledgementCode == AcknowledgmentCode.NO_ERROR;
    }

    public static class AcknowledgmentCode {
        private static final byte NO_ERROR = 0x00;
        private static final byte INVALID_INSTRUCTION = 0x04;
        private static final byte ACK_TIMEOUT = 0x05;
        private static final byte ROBOT_NONE_ACK_2 = 0x08;
        private static final byte ROBOT_ACK_BAD_CSM_2 = 0x09;
        private static final byte WAIT = 0x0A;
        private static final byte FAILED_WRITE_TO_FLASH = 0x0B;
        private static final byte INVALID_DATA = 0x0C;
        private static final byte ROBOT_ACK = 0x50;
        private static final byte ROBOT_NACK = 0x51;
    }
}
