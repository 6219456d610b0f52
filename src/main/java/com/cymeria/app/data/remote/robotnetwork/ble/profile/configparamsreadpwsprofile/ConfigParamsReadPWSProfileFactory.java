/*
 * Creates the read requests for the configuration parameters. Each static builder returns a new
 * request object, typed as the base request profile so callers can queue any of them the same way.
 * A fresh instance per call matters because some requests, such as the weekly read, keep
 * per-instance state. The robot status builder is the only one that returns a class from the
 * commands profile package instead of a class from this package.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadpwsprofile;

import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.commandspwsprofile.ReadStatusNotification;

public class ConfigParamsReadPWSProfileFactory {

    public static AbstractRequestProfile buildReadWeekly(){
        return new ReadWeekly();
    }

    public static AbstractRequestProfile buildReadRepeatWeeklySchedulerFlag() {
        return new ReadRepeatWeeklySchedulerFlag();
    }

    public static AbstractRequestProfile buildReadNumberOfWeeksPassedFromBistRtcBurning() {
        return new ReadNumberOfWeeksPassedFromBistRtcBurning();
    }

    public static AbstractRequestProfile buildReadRealTimeClock() {
        return new ReadRealTimeClock();
    }

    public static AbstractRequestProfile buildReadEnabledFeatures() {
        return new ReadEnabledFeatures();
    }

    public static AbstractRequestProfile buildReadPWSCurrentState() {
        return new ReadPWSCurrentState();
    }

    public static AbstractRequestProfile buildReadDelaySettings() {
        return new ReadDelaySettings();
    }

    public static AbstractRequestProfile buildReadReadRobotStatus() {
        return new ReadStatusNotification();
    }

    public static AbstractRequestProfile buildReadPwsSoftware() {
        return new ReadPwsSoftware();
    }

    public static AbstractRequestProfile buildReadPwsHardware() {
        return new ReadPwsHardware();
    }

    public static AbstractRequestProfile buildReadPwsSerialNumber() {
        return new ReadPwsSerialNumber();
    }
}
