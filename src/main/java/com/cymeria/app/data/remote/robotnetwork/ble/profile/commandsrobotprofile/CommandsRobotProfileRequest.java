/*
 * Base for requests on robot profile -9, sent over path 3, holding the instruction codes that the
 * subclasses return. It leaves the payload, instruction, key type and response handling to
 * subclasses. Its final acknowledgment check counts only code 0 as success.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandsrobotprofile;

import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;

public abstract class CommandsRobotProfileRequest extends AbstractRequestProfile {

    /**
     * Instruction codes, each returned by a subclass from getPacketInstruction as the packet
     * instruction byte.
     */
    public static final byte JOYSTICK_CMD = 0x03;
    public static final byte QUIT_RC_MODE = 0x04;

    public static final byte RESET_FAULTS = 0x05;
    public static final byte RESET_ROBOT = 0x09;
    public static final byte READ_FILTER_STATUS = 0x07;
    public static final byte RESET_FILTER_INDICATION = 0x0A;
    public static final byte HOME = 0x08;
    public static final byte AUTO_CLEAN_ENABLE = 0x0B;
    public static final byte LED_INTENSITY_SETTINGS = 0x11;
    public static final byte LED_SETTINGS = 0x10;
    public static final byte LASER_SETTINGS = 0x12;

    public static final byte CARD_TEST = 0x0E;




    @Override
    public short getPacketProfile() {
        return -9;
    }

    @Override
    public byte getPacketPath() {
        return 3;
    }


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
        private static final byte STATUS = 0x07;
    }



}
