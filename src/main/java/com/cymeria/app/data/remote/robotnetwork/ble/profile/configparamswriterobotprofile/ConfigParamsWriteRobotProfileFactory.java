/*
 * Static factory for the 0xFFE9 robot-profile writes. It wraps each constructor and returns the
 * result as AbstractRequestProfile, so callers queue cycle time, clean mode, wall-climb time or
 * smart-vision writes through one base type.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamswriterobotprofile;

import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;

public class ConfigParamsWriteRobotProfileFactory {

    public static AbstractRequestProfile buildWriteCycleTime(final int cycleTime) {
        return new WriteCycleTime(cycleTime);
    }

    public static AbstractRequestProfile buildWriteCleanMode(final NewCleanMode cleanMode) {
        return new WriteCleanMode(cleanMode);
    }

    /**
     * The climbing-wall time is taken as a byte and later sent unchanged as the whole payload.
     */
    public static AbstractRequestProfile buildWriteClimbingWallTime(final byte climbingWallTime) {
        return new WriteClimbingWallTime(climbingWallTime);
    }

    public static AbstractRequestProfile buildWriteSmartVision(final boolean smartVision) {
        return new WriteSmartVision(smartVision);
    }

}
