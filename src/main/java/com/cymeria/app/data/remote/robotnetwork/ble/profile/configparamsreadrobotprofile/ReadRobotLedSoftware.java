/*
 * Requests the LED unit software value but ignores the response bytes, only posting profile result
 * 30 with the success flag so listeners know the request ended.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadrobotprofile;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class ReadRobotLedSoftware extends ConfigParamsReadRobotProfileRequest {
    @Override
    public String getKeyType() {
        return "ReadRobotLedSoftware";
    }

    @Override
    public byte getPacketInstruction() {
        return MLU_LED_SW;
    }

    @Override
    public void parseResponseData(boolean isSuccessful, byte[] data) {
        ProfileResultNotifier.notifyProfileResult(30, isSuccessful, EventBus.getDefault());
    }
}
