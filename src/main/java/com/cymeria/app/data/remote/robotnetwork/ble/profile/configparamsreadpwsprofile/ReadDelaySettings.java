/*
 * Reads the delay timer settings and copies them into the delay program held in the shared robot
 * repository. It then reports the outcome through the profile result notifier, whether or not the
 * read succeeded.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadpwsprofile;

import com.cymeria.app.data.model.robot.DelayProgram;
import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class ReadDelaySettings extends ConfigParamsReadPWSProfileRequest {
    @Override
    public void parseResponseData(boolean result, byte[] data) {
        if (result) {
            // The reply is read at fixed positions (trigger source, owner, enabled flag, hour,
            // minute, clean mode), so it needs at least six bytes or indexing throws.
            DelayProgram delayProgram = RobotRepository.getInstance().robot.getConfiguration().getDelayProgram();
            delayProgram.setTriggeredBy(data[0]);
            byte owner = data[1];
            delayProgram.setEnabled(data[2] == 1);
            delayProgram.getTime().setHour(data[3]);
            delayProgram.getTime().setMinute(data[4]);
            delayProgram.setCleanMode(NewCleanMode.Companion.getState(data[5]));
            logParseResponse(result, data, delayProgram);
        }
        ProfileResultNotifier.notifyProfileResult(33, result, EventBus.getDefault());
    }

    @Override
    public String getKeyType() {
        return "ReadDelay";
    }

    @Override
    public byte getPacketInstruction() {
        return DELAY_TIMER_SETTINGS;
    }
}
