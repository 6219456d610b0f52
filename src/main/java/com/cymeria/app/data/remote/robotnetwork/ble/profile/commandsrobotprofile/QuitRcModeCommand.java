/*
 * Robot-profile request with instruction 0x04 and an empty payload. It ignores the response bytes
 * and reports result code 1 with the success flag.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandsrobotprofile;

import lib.base.bridge.events.ProfileResultNotifier;
import org.greenrobot.eventbus.EventBus;

public class QuitRcModeCommand extends CommandsRobotProfileRequest {

    @Override
    public byte[] getPacketData() {
        byte[] packetData = new byte[0];
        return packetData;
    }

    @Override
    public byte getPacketInstruction() {
        return QUIT_RC_MODE;
    }

    @Override
    public void parseResponseData(boolean success, byte[] receiver) {
        ProfileResultNotifier.notifyProfileResult(1, success, EventBus.getDefault());
    }

    @Override
    public String getKeyType() {
        return "QuitRcMode";
    }

}
