/*
 * PWS instruction 6 request with no payload. On success it first posts SelectableItem 38 and
 * result 55 on the default EventBus. In every case it then reports result 9 with the success flag.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandspwsprofile;

import lib.base.bridge.events.ProfileResultNotifier;
import app.bootstrap.events.SelectableItem;

import org.greenrobot.eventbus.EventBus;

public class StartupCommand extends CommandsPwsProfileRequest {

    @Override
    public void parseResponseData(boolean success, byte[] receiver) {
        if(success) {
            EventBus.getDefault().post(new SelectableItem(38));
            ProfileResultNotifier.notifyProfileResult(55, EventBus.getDefault());
        }
            ProfileResultNotifier.notifyProfileResult(9, success, EventBus.getDefault());
    }

    @Override
    public byte getPacketInstruction() {
        return STARTUP_DOLPHIN;
    }

    @Override
    public String getKeyType() {
        return "PWS ON";
    }

}
