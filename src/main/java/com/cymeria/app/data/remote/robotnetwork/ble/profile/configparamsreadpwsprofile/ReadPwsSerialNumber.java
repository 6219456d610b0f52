/*
 * Reads the serial number and saves it as text on the shared robot object, then notifies the
 * outcome.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadpwsprofile;

import com.cymeria.app.data.source.robot.RobotRepository;

import java.util.Arrays;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class ReadPwsSerialNumber extends ConfigParamsReadPWSProfileRequest {

    @Override
    public void parseResponseData(boolean result, byte[] data) {
        if (result) {
            // Exactly 12 bytes are taken: longer replies are cut, and copyOfRange pads shorter
            // ones with zero bytes, which show up as NUL characters in the string; decoding uses
            // the platform default charset.
            RobotRepository.getInstance().robot.setSerialNumber(new String(Arrays.copyOfRange(data, 0, 12)));
            logParseResponse(result, data, RobotRepository.getInstance().robot.getSerialNumber());
        }
        ProfileResultNotifier.notifyProfileResult(43, result, EventBus.getDefault());
    }

    @Override
    public String getKeyType() {
        return "buildReadWeekly";
    }

    @Override
    public byte getPacketInstruction() {
        return PWS_SN;
    }
}
