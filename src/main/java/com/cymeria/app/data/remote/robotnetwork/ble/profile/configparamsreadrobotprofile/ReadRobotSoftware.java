/*
 * Requests the motor unit software version and, on success, stores its major and minor parts as
 * strings in the robot version information and logs them, then posts profile result 26 either way.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadrobotprofile;

import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;
import app.scan.ByteUtils;

import org.greenrobot.eventbus.EventBus;

public class ReadRobotSoftware extends ConfigParamsReadRobotProfileRequest {

    @Override
    public String getKeyType() {
        return "ReadRobotSoftware";
    }

    @Override
    public byte getPacketInstruction() {
        return ROBOT_SW;
    }

    @Override
    public void parseResponseData(boolean isSuccessful, byte[] data) {
        if (isSuccessful) {
            // Major is byte 0 read as signed, so 0xFF is stored as "-1".
            RobotRepository.getInstance().robot.getInformation().getRobotVersion().getMotorUnitVersion().setSoftwareVersionMajor(String.valueOf(data[0]));
            // Minor joins bytes 2 and 1, passed in that order, the reverse of the index order the
            // cycle count uses; the response needs at least three bytes.
            RobotRepository.getInstance().robot.getInformation().getRobotVersion().getMotorUnitVersion().setSoftwareVersionMinor(String.valueOf(ByteUtils.bytesToShort(data[2], data[1])));
            super.logParseResponse(isSuccessful, data, RobotRepository.getInstance().robot.getInformation().getRobotVersion().getMotorUnitVersion());
        }
        ProfileResultNotifier.notifyProfileResult(26, isSuccessful, EventBus.getDefault());
    }
}
