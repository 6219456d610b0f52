/*
 * Static factory for the write requests that share the 0xFFF9 profile in this package. Each method
 * only calls a constructor and returns the request as the base AbstractRequestProfile type.
 * Callers can therefore queue any of these writes without knowing the concrete class, and the
 * payload is built later by that class.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamswritepwsprofile;

import com.cymeria.app.data.model.robot.DelayProgram;
import com.cymeria.app.data.model.robot.EnabledFeatures;
import com.cymeria.app.data.model.robot.WeeklyProgram;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;

public class ConfigParamsWritePWSProfileFactory {

    /**
     * No argument is taken here because WriteRealTimeClock reads the system clock in
     * getPacketData, when the payload is built, not when the request is constructed.
     */
    public static AbstractRequestProfile buildWriteRealTimeClock() {
        return new WriteRealTimeClock();
    }

    public static AbstractRequestProfile buildWriteWeeklyProgram(final WeeklyProgram weeklyProgram) {
        return new WriteWeeklyProgram(weeklyProgram);
    }

    public static AbstractRequestProfile buildWriteSingleDayWeeklyProgram(final WeeklyProgram weeklyProgram) {
        return new WriteSingleDayWeeklyProgram(weeklyProgram);
    }

    public static AbstractRequestProfile buildWriteDelaySettings(final DelayProgram delayProgram) {
        return new WriteDelaySettings(delayProgram);
    }

    public static AbstractRequestProfile buildWriteEnableFeatures(final EnabledFeatures enabledFeatures) {
        return new WriteEnableFeatures(enabledFeatures);
    }
}
