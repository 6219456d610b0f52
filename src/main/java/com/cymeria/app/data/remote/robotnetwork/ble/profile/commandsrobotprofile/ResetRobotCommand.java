/*
 * Robot-profile request with instruction 0x09 and no payload. The response bytes are ignored, and
 * result code 4 with the success flag is posted on the default EventBus.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandsrobotprofile;

import lib.base.bridge.events.ProfileResultNotifier;
import org.greenrobot.eventbus.EventBus;

public class ResetRobotCommand extends CommandsRobotProfileRequest {

    @Override
    public byte[] getPacketData() {
        byte[] packetData = new byte[0];
        return packetData;
    }

    @Override
    public byte getPacketInstruction() {
        return RESET_ROBOT;
    }

    @Override
    public void parseResponseData(boolean success, byte[] receiver) {
        ProfileResultNotifier.notifyProfileResult(4, success, EventBus.getDefault());
    }

    @Override
    public String getKeyType() {
        return "ResetRobot";
    }

}
