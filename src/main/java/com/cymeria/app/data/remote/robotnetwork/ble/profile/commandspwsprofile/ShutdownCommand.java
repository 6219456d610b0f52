/*
 * PWS instruction 5 request with no payload. Whatever the outcome, it ignores the response bytes
 * and reports result code 10 with the success flag on the default EventBus.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandspwsprofile;

import lib.base.bridge.events.ProfileResultNotifier;
import org.greenrobot.eventbus.EventBus;

public class ShutdownCommand extends CommandsPwsProfileRequest {

    @Override
    public void parseResponseData(boolean success, byte[] receiver) {
        ProfileResultNotifier.notifyProfileResult(10, success, EventBus.getDefault());
    }

    @Override
    public byte getPacketInstruction() {
        return SHUTDOWN_DOLPHIN;
    }

    @Override
    public String getKeyType() {
        return "PWS OFF";
    }

}
