/*
 * Requests the climbing time and, on success, stores the first response byte in the shared robot
 * configuration and logs it, then posts profile result 22 either way.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadrobotprofile;

import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class ReadClimbingTime extends ConfigParamsReadRobotProfileRequest {
    @Override
    public String getKeyType() {
        return "ReadClimbingTime";
    }

    @Override
    public byte getPacketInstruction() {
        return CLIMBING_TIME;
    }

    @Override
    public void parseResponseData(boolean isSuccessful, byte[] data) {
        if (isSuccessful) {
            // The byte is passed without masking, so 0x81 arrives as -127, not 129 as the hardware
            // read would give.
            RobotRepository.getInstance().robot.getConfiguration().setClimbingWallTime(data[0]);
            super.logParseResponse(isSuccessful, data, RobotRepository.getInstance().robot.getConfiguration().getClimbingWallTime());
        }
        ProfileResultNotifier.notifyProfileResult(22, isSuccessful, EventBus.getDefault());
    }
}
