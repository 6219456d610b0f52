/*
 * Sends the start-upload instruction with no payload and posts an EventBus event with id 444
 * carrying the ack flag. Any reply payload is ignored.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.updatesoftwareprofile;

import app.bootstrap.events.SelectableItem;

import org.greenrobot.eventbus.EventBus;

public class StartUpdateCommand extends UpdateSoftwareRequest {

    @Override
    public byte[] getPacketData() {
        return new byte[0];
    }

    @Override
    public byte getPacketInstruction() {
        return CommandType.START_UPLOAD_SW;
    }

    @Override
    public void parseResponseData(boolean hasAck, byte[] data) {
        EventBus.getDefault().post(new SelectableItem(444, hasAck));
    }

    @Override
    public String getKeyType() {
        return "StartUpdateCommand";
    }
}
