/*
 * Base class for the 0xFFF9 profile writes. It fixes the packet profile and path for every
 * subclass. It also holds the instruction byte constants that subclasses return from
 * getPacketInstruction. Acknowledgement handling is shared as well, so a subclass supplies only
 * its key, instruction, payload and response handling.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamswritepwsprofile;

import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;

public abstract class ConfigParamsWritePWSProfileRequest extends AbstractRequestProfile {

    /**
     * Instruction bytes that subclasses in this package return from getPacketInstruction, one per
     * kind of write.
     */
    public static final byte RTC = 0x09;
    public static final byte WEEKLY_SCHEDULE = 0x45;
    public static final byte REPEAT_WEEKLY_SCHEDULER_FLAG = 0x06;
    public static final byte DELAY_TIMER_SETTINGS = 0x46;
    public static final byte FEATURE_ENABLE_OR_DISABLE = 0x0B;
    public static final byte SINGLE_DAY_WEEKLY_SCHEDULE = 0x47;

    @Override
    public short getPacketProfile() {
        return (short) 0xFFF9;
    }

    @Override
    public byte getPacketPath() {
        return 0x03;
    }

    @Override
    public boolean parseAcknowledgement(final byte acknowledgementCode) {
        // Only 0x00 counts as success; every other code, whether or not it appears in
        // AcknowledgmentCode, makes this return false, and that flag is the ack later handed to
        // parseResponseData.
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
