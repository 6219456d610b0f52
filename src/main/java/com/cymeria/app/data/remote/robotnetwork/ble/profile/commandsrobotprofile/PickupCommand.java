/*
 * Robot-profile request with an empty payload. The response is ignored apart from reporting result
 * code 63 with the success flag on the default EventBus.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandsrobotprofile;

import lib.base.bridge.events.ProfileResultNotifier;
import org.greenrobot.eventbus.EventBus;

public class PickupCommand extends CommandsRobotProfileRequest {

    @Override
    public byte[] getPacketData() {
        byte[] packetData = new byte[0];
        return packetData;
    }

    @Override
    public byte getPacketInstruction() {
        return HOME;
    }

    @Override
    public void parseResponseData(boolean success, byte[] receiver) {
        ProfileResultNotifier.notifyProfileResult(63, success, EventBus.getDefault());
    }

    @Override
    public String getKeyType() {
        return "pickup";
    }

}
