package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadpwsprofile;

import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class ReadPwsHardware extends ConfigParamsReadPWSProfileRequest {

    @Override
    public void parseResponseData(boolean result, byte[] data) {
        if (result) {
            // Masking with 0xFF reads the byte as unsigned, so 0x85 reads as "133". The value goes
            // into the same record as the software version.
            RobotRepository.getInstance().robot.getInformation().getPwsSoftwareVersion().setHardwareNumber(String.valueOf(data[0] & 0xFF));
            logParseResponse(result, data, RobotRepository.getInstance().robot.getInformation().getPwsSoftwareVersion());
        }
        // Id 42 is notified whatever the result.
        ProfileResultNotifier.notifyProfileResult(42, result, EventBus.getDefault());
    }

    @Override
    public String getKeyType() {
        return "buildReadWeekly";
    }

    @Override
    public byte getPacketInstruction() {
        return PWS_HW;
    }
}
