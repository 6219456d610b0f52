/*
 * Base for requests on PWS profile -8. It fixes the profile code and path 3, sends an empty
 * payload unless a subclass overrides getPacketData, and treats only acknowledgment 0 as success.
 * Subclasses supply the instruction, the key type and the response handling.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandspwsprofile;

import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;

public abstract class CommandsPwsProfileRequest extends AbstractRequestProfile {

    /**
     * SpecialResponseManager also matches this code when it dispatches incoming notifications.
     */
    public static final byte COMMANDS_PWS_PROFILE = -8;

    public static final byte SHUTDOWN_DOLPHIN = 5;
    public static final byte STARTUP_FOR_CLEANING = 4;
    public static final byte STARTUP_DOLPHIN = 6;
    public static final byte READ_SYSTEM_STATUS = 7;
    public static final byte READ_INW_TEMPERATURE = 9;
    public static final byte ROBOT_TYPE = 8;

    @Override
    public short getPacketProfile() {
        return COMMANDS_PWS_PROFILE;
    }

    @Override
    public byte getPacketPath() {
        return 3;
    }

    @Override
    public byte[] getPacketData() {
        // Each call returns a new empty array, so requests of this profile carry no data bytes by
        // default.
        byte[] packetData = new byte[0];
        return packetData;
    }

    /**
     * This method is final, so no PWS request can redefine success. Every nonzero code, including
     * WAIT (0xA) and ROBOT_ACK (0x50), returns false.
     */
    @Override
    public final boolean parseAcknowledgement(byte acknowledge) {

        switch (acknowledge){
            case AcknowledgmentCode.NO_ERROR:
                return true;
            default:
                return false;
        }
    }

    public static class AcknowledgmentCode{

        private static final byte NO_ERROR = 0x0;
        private static final byte INVALID_INSTRUCTION = 0x4;
        private static final byte ACK_TIMEOUT = 0x05;
        private static final byte ROBOT_ACK = 0x50;
        private static final byte ROBOT_NONE_ACK_2 = 0x08;
        private static final byte ROBOT_ACK_BAD_CSM_2 = 0x09;
        private static final byte WAIT = 0xA;
        private static final byte ROBOT_NACK = 0x51;
        public static final byte STATUS = 0x07;
    }

}
