/*
 * Robot-profile HOME request (0x08) with an empty payload. The response bytes are ignored, and
 * result code 3 with the success flag is posted on the default EventBus.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandsrobotprofile;

import lib.base.bridge.events.ProfileResultNotifier;
import org.greenrobot.eventbus.EventBus;

public class HomeCommand extends CommandsRobotProfileRequest {

    @Override
    public byte[] getPacketData() {
        return new byte[0];
    }

    @Override
    public byte getPacketInstruction() {
        return HOME;
    }

    @Override
    public void parseResponseData(boolean success, byte[] receiver) {
        ProfileResultNotifier.notifyProfileResult(3, success, EventBus.getDefault());
    }

    @Override
    public String getKeyType() {
        return "HomeCommand";
    }

}
