/*
 * Requests the LED unit hardware value but ignores the response bytes, only posting profile result
 * 29 with the success flag so listeners know the request ended.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadrobotprofile;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class ReadRobotLedHardware extends ConfigParamsReadRobotProfileRequest {

    @Override
    public String getKeyType() {
        return "ReadRobotLedHardware";
    }

    @Override
    public byte getPacketInstruction() {
        return MLU_LED_HW;
    }

    @Override
    public void parseResponseData(boolean isSuccessful, byte[] data) {
        ProfileResultNotifier.notifyProfileResult(29, isSuccessful, EventBus.getDefault());
    }
}
