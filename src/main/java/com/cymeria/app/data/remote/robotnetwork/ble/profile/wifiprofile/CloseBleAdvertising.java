/*
 * Sends instruction BLE_OFF with an empty payload and posts EventBus event 49 carrying the ack
 * flag, ignoring any reply bytes.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile;

import app.bootstrap.events.SelectableItem;

import org.greenrobot.eventbus.EventBus;

public class CloseBleAdvertising extends WifiProfileRequest {

    @Override
    public byte[] getPacketData() {
        return new byte[0];
    }

    @Override
    public byte getPacketInstruction() {
        return BLE_OFF;
    }

    @Override
    public void parseResponseData(boolean hasAck, byte[] data) {
        EventBus.getDefault().post(new SelectableItem(49, hasAck));
    }

    @Override
    public String getKeyType() {
        return "CloseBleAdvertising";
    }
}
