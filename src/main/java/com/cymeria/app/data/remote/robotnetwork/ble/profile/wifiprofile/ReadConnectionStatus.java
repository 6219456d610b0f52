/*
 * Sends instruction 0xC1, the same value as IOT_CONNECT, with no payload and posts EventBus event
 * 47 with the ack flag.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile;

import app.bootstrap.events.SelectableItem;

import org.greenrobot.eventbus.EventBus;

public class ReadConnectionStatus extends WifiProfileRequest {

    @Override
    public byte[] getPacketData() {
        return new byte[0];
    }

    @Override
    public byte getPacketInstruction() {
        return (byte) 0xC1;
    }

    @Override
    public void parseResponseData(boolean hasAck, byte[] data) {
        EventBus.getDefault().post(new SelectableItem(47, hasAck));
    }

    @Override
    public String getKeyType() {
        return "ReadConnectionStatus";
    }
}
