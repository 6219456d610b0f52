/*
 * Requests the robot serial number but ignores the response bytes, only posting profile result 28
 * with the success flag so listeners know the request ended.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadrobotprofile;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class ReadRobotSerialNumber extends ConfigParamsReadRobotProfileRequest {

    @Override
    public String getKeyType() {
        return "ReadRobotSerialNumber";
    }

    @Override
    public byte getPacketInstruction() {
        return ROBOT_SN;
    }

    @Override
    public void parseResponseData(boolean isSuccessful, byte[] data) {
        ProfileResultNotifier.notifyProfileResult(28, isSuccessful, EventBus.getDefault());
    }
}
