/*
 * Robot-profile request that reads the filter status. The request is empty, and on success the
 * first response byte is stored in the shared RobotRepository robot information. Result code 3 is
 * reported whether or not the request succeeded.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandsrobotprofile;

import lib.base.bridge.events.ProfileResultNotifier;
import com.cymeria.app.data.source.robot.RobotRepository;

import org.greenrobot.eventbus.EventBus;

public class ReadFilterStatusCommand extends CommandsRobotProfileRequest {

    @Override
    public byte[] getPacketData() {
        byte[] packetData = new byte[0];
        return packetData;
    }

    @Override
    public byte getPacketInstruction() {
        return READ_FILTER_STATUS;
    }

    @Override
    public void parseResponseData(boolean success, byte[] receiver) {
        if(success) {
            // A successful response must hold at least one byte. The byte is signed, so 0x64 gives
            // 100 and values above 0x7F arrive negative.
            RobotRepository.getInstance().robot.getInformation().setFilterCleaningPercent(receiver[0]);
            super.logParseResponse(success, receiver, RobotRepository.getInstance().robot.getInformation().getFilterStatus());
        }
        ProfileResultNotifier.notifyProfileResult(3, success, EventBus.getDefault());
    }

    @Override
    public String getKeyType() {
        return "ReadFilterStatus";
    }

}
