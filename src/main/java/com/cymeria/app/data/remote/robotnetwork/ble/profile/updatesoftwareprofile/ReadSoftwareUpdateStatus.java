/*
 * Requests the robot's software-update state with an empty payload. On an acknowledged reply it
 * stores three per-component states in the shared robot information held by RobotRepository, then
 * reports the outcome as event 445.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.updatesoftwareprofile;

import com.cymeria.app.data.model.robot.UpdateStatus;
import com.cymeria.app.data.source.robot.RobotRepository;

import app.bootstrap.events.SelectableItem;

import org.greenrobot.eventbus.EventBus;

public class ReadSoftwareUpdateStatus extends UpdateSoftwareRequest {

    @Override
    public byte[] getPacketData() {
        return new byte[0];
    }

    @Override
    public byte getPacketInstruction() {
        return CommandType.GET_UPDATE_STATUS;
    }

    @Override
    public void parseResponseData(boolean hasAck, byte[] data) {
        if (hasAck) {
            // Reply byte 0 sets the MluVersion status, byte 1 the MotorUnitVersion status and byte
            // 2 the PwsSoftwareVersion status, each through UpdateStatus.Companion.getState. The
            // reply therefore needs at least three bytes.
            RobotRepository.getInstance().robot.getInformation().getRobotVersion().getMluVersion().setUpdateStatus(UpdateStatus.Companion.getState(data[0]));
            RobotRepository.getInstance().robot.getInformation().getRobotVersion().getMotorUnitVersion().setUpdateStatus(UpdateStatus.Companion.getState(data[1]));
            RobotRepository.getInstance().robot.getInformation().getPwsSoftwareVersion().setUpdateStatus(UpdateStatus.Companion.getState(data[2]));
            super.logParseResponse(hasAck, data, RobotRepository.getInstance().robot.getInformation());
        }
        // Event 445 is posted whether or not the ack arrived, so listeners should check the flag
        // before reading the stored states.
        EventBus.getDefault().post(new SelectableItem(445, hasAck));
    }

    @Override
    public String getKeyType() {
        return "ReadSoftwareUpdateStatus";
    }
}
