/*
 * Sends the weeks-passed read and only reports success or failure; the reply payload is neither
 * parsed nor stored, so listeners learn only the outcome.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadpwsprofile;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class ReadNumberOfWeeksPassedFromBistRtcBurning extends ConfigParamsReadPWSProfileRequest {

    @Override
    public void parseResponseData(boolean result, byte[] data) {
        ProfileResultNotifier.notifyProfileResult(35, result, EventBus.getDefault());
    }

    @Override
    public String getKeyType() {
        return "ReadNumberOfWeeksPassedFromBistRtcBurning";
    }

    @Override
    public byte getPacketInstruction() {
        return WEEKS_PASSED_BIST_RTC;
    }
}
