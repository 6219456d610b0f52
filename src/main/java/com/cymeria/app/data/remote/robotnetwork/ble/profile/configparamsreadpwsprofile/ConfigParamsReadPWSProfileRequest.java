/*
 * Base for every configuration read. Subclasses supply only the instruction byte, the key type and
 * the reply parsing, while this class fixes the profile and path for all of them. The reply status
 * byte goes to parseAcknowledgement, and the subclass's parseResponseData receives the outcome and
 * the payload.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadpwsprofile;

import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;

public abstract class ConfigParamsReadPWSProfileRequest extends AbstractRequestProfile {

    /**
     * Instruction bytes, one per readable parameter; each subclass returns one of these from
     * getPacketInstruction to choose what the device reports.
     */
    public final static byte WEEKLY_SCHEDULE = (byte) 0x45;
    public final static byte PS_STATE = (byte) 0x0D;
    public final static byte PWS_DELAY_SELECTION = (byte) 0x0F;
    public final static byte OWNER_OF_WEEKLY_TIMER_AND_DELAY = (byte) 0x0E;
    public final static byte REPEAT_WEEKLY_SCHEDULER_FLAG = (byte) 0x06;
    public final static byte WEEKS_PASSED_BIST_RTC = (byte) 0x07;
    public final static byte RTC = (byte) 0x09;
    public final static byte FEATURE_ENABLE_OR_DISABLE = (byte) 0x0B;
    public final static byte PWS_SW = (byte) 0x2A;
    public final static byte PWS_HW = (byte) 0x2B;
    public final static byte PWS_SN = (byte) 0x2C;
    public final static byte DELAY_TIMER_SETTINGS = (byte) 0x46;

    public ConfigParamsReadPWSProfileRequest() {

    }

    @Override
    public short getPacketProfile() {
        return (short) 0xFFFA;
    }

    @Override
    public byte getPacketPath() {
        return (byte) 0x03;
    }

    @Override
    public byte[] getPacketData() {
        // Reads take no arguments, so the payload is empty for every subclass that does not
        // override this.
        return new byte[0];
    }


    @Override
    public boolean parseAcknowledgement(byte aByte) {
        // Only 0x00 counts as success; every other status byte, listed below or not, returns
        // false.
        return aByte == AcknowledgmentCode.NO_ERROR;
    }

    @SuppressWarnings("unused")
    public static class AcknowledgmentCode {
        private static final byte NO_ERROR = (byte) 0x00;
        private static final byte WRONG_PARAMETER = (byte) 0x02;
        private static final byte ERROR_TBD = (byte) 0x03;
        private static final byte FLASH_ERROR = (byte) 0x04;
        private static final byte ACK_TIMEOUT = (byte) 0x05;
    }
}
