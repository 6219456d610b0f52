/*
 * Requests the clean mode and, on success, turns the first response byte into a state through
 * NewCleanMode.Companion.getState, stores it in the robot configuration held by RobotRepository
 * and logs it.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadrobotprofile;

import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class ReadCleanMode extends ConfigParamsReadRobotProfileRequest {
    @Override
    public String getKeyType() {
        return "ReadCleanMode";
    }

    @Override
    public byte getPacketInstruction() {
        return CLEAN_MODE;
    }

    @Override
    public void parseResponseData(boolean isSuccessful, byte[] data) {
        if (isSuccessful) {
            RobotRepository.getInstance().robot.getConfiguration().setCleanMode(NewCleanMode.Companion.getState(data[0]));
            super.logParseResponse(isSuccessful, data, RobotRepository.getInstance().robot.getConfiguration().getCleanMode());
        }
        // Sent on success and on failure alike, so listeners always learn the request ended; 23 is
        // this request's own result id.
        ProfileResultNotifier.notifyProfileResult(23, isSuccessful, EventBus.getDefault());
    }
}
