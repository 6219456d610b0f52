/*
 * Holds one byte describing a robot's activity, with named constants for the known values; a new
 * instance starts at 4, FINISHED. toString turns the byte into a readable name.
 */
package com.cymeria.app.data.model.robot;

public class RobotState {

    public static final byte NO_VALUE = -1;
    public static final byte INIT = 0;
    public static final byte MAPPING = 1;
    public static final byte CLEANING = 2;
    public static final byte RECOVERY = 3;
    public static final byte FINISHED = 4;
    public static final byte PROGRAMING = 5;
    public static final byte FAULT = 6;
    public static final byte NOT_CONNECTED = 7;


    private byte state;



    public RobotState() {
        state = 4;
    }

    public RobotState(byte state) {
        this.state = state;
    }


    public byte getState() {
        return state;
    }

    /**
     * No range check: any byte is stored as given.
     */
    public void setState(byte state) {
        this.state = state;
    }
    @Override
    public String toString() {

        // Value 8 prints as PICKUP although no constant is declared for it; any value outside -1
        // to 8 falls back to Object.toString, the class name and hash code.
        switch (state) {
            case NO_VALUE:
                return "NO_VALUE";
            case INIT:
                return "INIT";
            case MAPPING:
                return "MAPPING";
            case CLEANING:
                return "CLEANING";
            case RECOVERY:
                return "RECOVERY";
            case FINISHED:
                return "FINISHED";
            case PROGRAMING:
                return "PROGRAMING";
            case FAULT:
                return "FAULT";
            case NOT_CONNECTED:
                return "NOT_CONNECTED";
            case 8:
                return "PICKUP";

            default:
                return super.toString();
        }
    }



}
