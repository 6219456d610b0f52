/*
 * Robot-profile request with instruction 0x0A and no payload. It ignores the response bytes and
 * posts result code 5 with the success flag on the default EventBus.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandsrobotprofile;

import lib.base.bridge.events.ProfileResultNotifier;
import org.greenrobot.eventbus.EventBus;

public class ResetFilterIndicationCommand extends CommandsRobotProfileRequest {

    @Override
    public byte[] getPacketData() {
        byte[] packetData = new byte[0];
        return packetData;
    }

    @Override
    public byte getPacketInstruction() {
        return RESET_FILTER_INDICATION;
    }

    @Override
    public void parseResponseData(boolean success, byte[] receiver) {
        ProfileResultNotifier.notifyProfileResult(5, success, EventBus.getDefault());
    }

    @Override
    public String getKeyType() {
        return "ResetFilterIndication";
    }

}
