package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandspwsprofile;

import app.bootstrap.events.SelectableItem;

import org.greenrobot.eventbus.EventBus;

public class StartupCommand extends CommandsPwsProfileRequest {

    @Override
    public void parseResponseData(boolean success, byte[] receiver) {
        if(success) {
            // On success the item and event 55 are posted before result 9. Result 9 is posted on
            // failure too.
            EventBus.getDefault().post(new SelectableItem(38));
            postEvent(55, EventBus.getDefault());
        }
            postResult(9, success, EventBus.getDefault());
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
