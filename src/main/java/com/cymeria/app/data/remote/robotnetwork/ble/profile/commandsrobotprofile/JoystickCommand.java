/*
 * Robot-profile joystick request. The constructor turns a Direction and a speed into two bytes,
 * and the payload is always {direction, speed}. The response is only reported as result code 0
 * with its success flag.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandsrobotprofile;

import lib.base.bridge.events.ProfileResultNotifier;
import androidx.annotation.NonNull;

import app.joystick.Direction;

import org.greenrobot.eventbus.EventBus;

public class JoystickCommand extends CommandsRobotProfileRequest {

    /**
     * Wire codes for the direction byte, from 1 to 5.
     */
    public static final byte STOP = 0x01;
    public static final byte FORWARD = 0x02;
    public static final byte BACKWARD = 0x03;
    public static final byte RIGHT = 0x04;
    public static final byte LEFT = 0x05;

    private byte direction = STOP;
    private byte speed = 0;

    public JoystickCommand(Direction direction, int speed) {
        if (direction == null)
            direction = Direction.STOP;

        switch (direction){
            case LEFT:
                this.direction = LEFT;
                break;
            case RIGHT:
                this.direction = RIGHT;
                break;
            case FORWARD:
                this.direction = FORWARD;
                break;
            case BACKWARD:
                this.direction = BACKWARD;
                break;
            case STOP:
                this.direction = STOP;
            // Any other Direction constant also yields STOP.
            default:
                this.direction = STOP;
                break;
        }

        // Narrowing keeps only the low 8 bits: 100 stays 100, 200 becomes -56 and 300 becomes 44.
        this.speed = (byte) speed;

    }

    @Override
    public byte[] getPacketData() {
        return new byte[]{direction, speed};
    }

    @Override
    public byte getPacketInstruction() {
        return JOYSTICK_CMD;
    }

    @Override
    public void parseResponseData(boolean success, byte[] receiver) {
        ProfileResultNotifier.notifyProfileResult(0, success, EventBus.getDefault());
    }

    @Override
    public String getKeyType() {
        return "Joystick";
    }

    @Override
    @NonNull
    public String toString() {
        // Bytes print as signed numbers, for example "Joystick {direction = 2, speed = 100}" for
        // forward at speed 100.
        return getKeyType() + " {direction" + " = " + direction + ", speed = " + speed + '}';
    }
}
