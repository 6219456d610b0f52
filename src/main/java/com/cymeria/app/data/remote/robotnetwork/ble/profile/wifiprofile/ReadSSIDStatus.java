/*
 * Reads the SSID the robot reports, decodes the reply as UTF-8 and stores it as the robot's Wi-Fi
 * network name before posting event 58.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile;

import com.cymeria.app.data.source.robot.RobotRepository;

import java.util.Arrays;

import app.bootstrap.events.SelectableItem;

import kotlin.text.Charsets;

public class ReadSSIDStatus extends WifiProfileRequest {

    @Override
    public byte[] getPacketData() {
        return new byte[0];
    }

    @Override
    public byte getPacketInstruction() {
        return GET_SSID;
    }

    @Override
    public void parseResponseData(boolean hasAck, byte[] data) {
        // Without an ack, nothing is stored and no event is posted, so listeners hear only about
        // successful reads.
        if (hasAck) {
            // The copy spans the whole reply, so every byte becomes part of the name; an empty
            // reply gives an empty string.
            String wifiNetName = new String(Arrays.copyOfRange(data, 0, data.length), Charsets.UTF_8);
            RobotRepository.getInstance().robot.getInformation().setWifiNetName(wifiNetName);
            super.logParseResponse(hasAck, data, wifiNetName);
            org.greenrobot.eventbus.EventBus.getDefault().post(new SelectableItem(58, hasAck));
        }
    }

    @Override
    public String getKeyType() {
        return "ReadSSIDStatus";
    }
}
