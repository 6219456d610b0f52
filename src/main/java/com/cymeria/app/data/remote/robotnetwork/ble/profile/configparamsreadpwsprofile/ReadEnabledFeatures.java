/*
 * Reads which features are switched on and lets the enabled-features model decode them from the
 * first reply byte. It then notifies the result on the default event bus, even when the read
 * failed.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadpwsprofile;

import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class ReadEnabledFeatures extends ConfigParamsReadPWSProfileRequest {

    @Override
    public void parseResponseData(boolean result, byte[] data) {
        if (result) {
            // Any bytes after the first are ignored.
            RobotRepository.getInstance().robot.getConfiguration().getEnabledFeatures().parse(data[0]);
            logParseResponse(result, data, RobotRepository.getInstance().robot.getConfiguration().getEnabledFeatures());

        }
        ProfileResultNotifier.notifyProfileResult(37, result, EventBus.getDefault());
    }

    @Override
    public String getKeyType() {
        return "ReadEnabledFeatures";
    }

    @Override
    public byte getPacketInstruction() {
        return FEATURE_ENABLE_OR_DISABLE;
    }
}
