/*
 * Reads whether the weekly schedule repeats and passes the first reply byte to the weekly
 * program's repeat setter. It logs the resulting isRepeat value, then notifies the outcome on the
 * default event bus.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadpwsprofile;

import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class ReadRepeatWeeklySchedulerFlag extends ConfigParamsReadPWSProfileRequest {

    @Override
    public void parseResponseData(boolean result, byte[] data) {
        if (result) {
          RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().setRepeat(data[0]);
            logParseResponse(result, data, RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().isRepeat());

        }
        // Notified after the repository update, so listeners reading the weekly program see the
        // new flag.
        ProfileResultNotifier.notifyProfileResult(34, result, EventBus.getDefault());
    }

    @Override
    public String getKeyType() {
        return "buildReadRepeatWeeklySchedulerFlag";
    }

    @Override
    public byte getPacketInstruction() {
        return REPEAT_WEEKLY_SCHEDULER_FLAG;
    }
}
