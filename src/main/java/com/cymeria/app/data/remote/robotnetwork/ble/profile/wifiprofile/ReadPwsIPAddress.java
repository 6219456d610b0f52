/*
 * Sends GET_ADDR with an empty payload and posts EventBus event 52 with the ack flag. The reply
 * bytes are not read here.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile;

import app.bootstrap.events.SelectableItem;

import org.greenrobot.eventbus.EventBus;

public class ReadPwsIPAddress extends WifiProfileRequest {

    @Override
    public byte[] getPacketData() {
        return new byte[0];
    }

    @Override
    public byte getPacketInstruction() {
        return GET_ADDR;
    }

    @Override
    public void parseResponseData(boolean hasAck, byte[] data) {
        EventBus.getDefault().post(new SelectableItem(52, hasAck));
    }

    @Override
    public String getKeyType() {
        return "ReadPwsIPAddress";
    }
}
