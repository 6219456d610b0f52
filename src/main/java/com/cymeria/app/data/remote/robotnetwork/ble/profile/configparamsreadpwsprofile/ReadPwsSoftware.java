/*
 * Reads the software version and stores the major and minor numbers, from the first two reply
 * bytes, in the same version record that the hardware read fills.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadpwsprofile;

import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class ReadPwsSoftware extends ConfigParamsReadPWSProfileRequest {

    @Override
    public void parseResponseData(boolean result, byte[] data) {
        if (result) {
            // String.valueOf on a byte keeps the sign, so 0x05 gives "5" but 0x85 gives "-123",
            // because no masking is done here.
            RobotRepository.getInstance().robot.getInformation().getPwsSoftwareVersion().setSoftwareVersionMajor(String.valueOf(data[0]));
            RobotRepository.getInstance().robot.getInformation().getPwsSoftwareVersion().setSoftwareVersionMinor(String.valueOf(data[1]));
            logParseResponse(result, data, RobotRepository.getInstance().robot.getInformation().getPwsSoftwareVersion());
        }
        ProfileResultNotifier.notifyProfileResult(41, result, EventBus.getDefault());
    }

    @Override
    public String getKeyType() {
        return "ReadPwsSoftware";
    }

    @Override
    public byte getPacketInstruction() {
        return PWS_SW;
    }
}
