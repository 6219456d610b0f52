package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadpwsprofile;

import lib.base.bridge.events.ProfileResultNotifier;

import support.bus.core.EventDispatcher;

public class ReadNumberOfWeeksPassedFromBistRtcBurning extends ConfigParamsReadPWSProfileRequest {

    /**
     * The response bytes are never parsed. Only the outcome is forwarded, under id 35.
     */
    @Override
    public void parseResponseData(boolean result, byte[] data) {
        ProfileResultNotifier.notifyProfileResult(35, result, EventDispatcher.getDefault());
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
