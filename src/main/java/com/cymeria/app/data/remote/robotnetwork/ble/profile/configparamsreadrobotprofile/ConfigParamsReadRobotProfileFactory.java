/*
 * Static builders that hand out the eleven read requests of this package typed as
 * AbstractRequestProfile, so callers pick a request by method name and never touch a concrete
 * class. Each returned request then stores and reports its own parsed answer as its class defines.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadrobotprofile;

import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;

public class ConfigParamsReadRobotProfileFactory {
    /**
     * Robot profile
     */
    public static AbstractRequestProfile buildReadCycleTime() {
        // A new instance is created on every call, and none of the request classes shown declares
        // fields, so no request carries state from an earlier read.
        return new ReadCycleTime();
    }
    public static AbstractRequestProfile buildReadRobotSoftware() {
        return new ReadRobotSoftware();
    }
    public static AbstractRequestProfile buildReadRobotHardware() {
        return new ReadRobotHardware();
    }
    public static AbstractRequestProfile buildReadRobotSerialNumber() {
        return new ReadRobotSerialNumber();
    }
    public static AbstractRequestProfile buildReadCleanMode() {
        return new ReadCleanMode();
    }
    public static AbstractRequestProfile buildReadClimbingTime() {
        return new ReadClimbingTime();
    }
    public static AbstractRequestProfile buildReadVisionState() {
        return new ReadVisionState();
    }
    public static AbstractRequestProfile buildReadPoolSize() {
        return new ReadPoolSize();
    }
    public static AbstractRequestProfile buildReadRobotLedSoftware() {
        return new ReadRobotLedSoftware();
    }
    public static AbstractRequestProfile buildReadRobotLedHardware() {
        return new ReadRobotLedHardware();
    }
    public static AbstractRequestProfile buildReadRobotLedSerialNumber() {
        return new ReadRobotLedSerialNumber();
    }
}
