package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandspwsprofile;

import app.bootstrap.events.SelectableItem;

import s.b.a.c;

public class StartupCommand extends CommandsPwsProfileRequest {

    @Override
    public void parseResponseData(boolean success, byte[] receiver) {
        if(success) {
            // On success the item and event 55 are posted before result 9. Result 9 is posted on
            // failure too.
            c.b().f(new SelectableItem(38));
            postEvent(55, c.b());
        }
            postResult(9, success, c.b());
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
