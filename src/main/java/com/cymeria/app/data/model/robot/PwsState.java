/*
 * Wraps one byte state for a device mode, plus a second byte that records which kind of hold is
 * active. setState folds the two hold values from the device into the internal HOLD state, keeps
 * the kind in holdState, and then reports to analytics whether a weekly hold is in force. The
 * constructors store the given byte as is and report nothing.
 */
package com.cymeria.app.data.model.robot;

import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsUserProperty;

/*
 values:
 0 - off
 1 - ON
 2 - HOLD weekly
 3 - HOLD delay

                                internal values:
 -1 - no value
 -2 - hold
 4 - programing
 5 - ON clean mode
 */
public class PwsState {

    public static final byte NO_VALUE = -1;
    public static final byte HOLD_WEEKLY = 2;
    public static final byte HOLD_DELAY = 3;
    public static final byte OFF = 0;
    public static final byte ON = 1;
    public static final byte HOLD = -2;
    public static final byte PROGRAMING = 4;
    public static final byte ON_CLEAN_MODE = 5;

    /**
     * One of the byte constants above; after setState it is never HOLD_WEEKLY or HOLD_DELAY, since
     * those two become HOLD.
     */
    private byte state;
    private byte holdState;


    public PwsState() {
        state = 0;
        holdState = HOLD_WEEKLY;
    }

    public PwsState(byte state) {
        this.holdState = HOLD_WEEKLY;
        this.state = state;
    }

    /**
     * Sends true only when the state is HOLD with holdState HOLD_WEEKLY, or HOLD_WEEKLY itself; ON
     * sends nothing, and every other state, a delay hold included, sends false.
     */
    private void trackPwsState() {
        boolean isPwsStateHold = false;
        switch (state) {
            case ON:
                // the ON state is not reported
                return;
            case HOLD_WEEKLY:
                isPwsStateHold = true;
                break;
            case HOLD:
                if (holdState == HOLD_WEEKLY) {
                    isPwsStateHold = true;
                }
                break;
        }
        AnalyticsManager.Companion.getInstance().trackUserProperty(new AnalyticsUserProperty.WeeklySettingsProperty(isPwsStateHold));
    }

    public byte getHoldState() {
        return holdState;
    }

    public byte getState() {
        return state;
    }

    public void setHoldState(byte holdState) {
        this.holdState = holdState;
    }

    /**
     * Example: setState(3) leaves state -2 and holdState 3, while a later setState(1) changes only
     * state, so holdState keeps its last hold kind.
     */
    public void setState(byte state) {
        if (state == HOLD_WEEKLY || state == HOLD_DELAY) {
            this.state = HOLD;
            this.holdState = state;
        }else {
            this.state = state;
        }

        trackPwsState();
    }

    @Override
    public String toString() {

        switch (state) {
            case NO_VALUE:
                return "NO_VALUE";
            case HOLD_WEEKLY:
                return "HOLD_WEEKLY";
            case HOLD_DELAY:
                return "HOLD_DELAY";
            case HOLD:
                return "HOLD";
            case OFF:
                return "OFF";
            case ON:
                return "ON";
            case ON_CLEAN_MODE:
                return "ON_CLEAN_MODE";
            case PROGRAMING:
                return "PROGRAMING";
            default:
                return super.toString();
        }
    }



}
