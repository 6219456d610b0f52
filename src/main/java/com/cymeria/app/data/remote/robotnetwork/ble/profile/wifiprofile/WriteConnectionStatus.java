/*
 * Sends instruction 0xC1, the same value as IOT_CONNECT and as ReadConnectionStatus, with no
 * payload, and posts EventBus event 57 with the ack flag.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile;

import app.bootstrap.events.SelectableItem;

import org.greenrobot.eventbus.EventBus;

public class WriteConnectionStatus extends WifiProfileRequest {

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
        EventBus.getDefault().post(new SelectableItem(57, hasAck));
    }

    @Override
    public String getKeyType() {
        return "WriteConnectionStatus";
    }
}
