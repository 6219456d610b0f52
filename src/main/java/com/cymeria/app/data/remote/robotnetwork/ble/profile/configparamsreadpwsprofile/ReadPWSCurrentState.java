/*
 * Reads the current state and stores the first reply byte in the repository's state model before
 * the result event goes out, so listeners see the new value.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadpwsprofile;

import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class ReadPWSCurrentState extends ConfigParamsReadPWSProfileRequest {

    @Override
    public void parseResponseData(boolean result, byte[] data) {
        if (result) {
            RobotRepository.getInstance().robot.getInformation().getPwsState().setState(data[0]);
            logParseResponse(result, data, RobotRepository.getInstance().robot.getInformation().getPwsState());
        }
        // Sent on failure too, so listeners waiting on this request get an answer either way.
        ProfileResultNotifier.notifyProfileResult(38, result, EventBus.getDefault());
    }

    @Override
    public String getKeyType() {
        return "ReadPWSCurrentState";
    }

    @Override
    public byte getPacketInstruction() {
        return PS_STATE;
    }
}
