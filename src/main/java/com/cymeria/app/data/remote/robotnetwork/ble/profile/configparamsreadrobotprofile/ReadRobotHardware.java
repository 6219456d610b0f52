/*
 * Requests the motor unit hardware number and, on success, stores it as a decimal string in the
 * robot version information and logs it, then posts profile result 27 whether or not the read
 * succeeded.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadrobotprofile;

import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class ReadRobotHardware extends ConfigParamsReadRobotProfileRequest {

    @Override
    public String getKeyType() {
        return "ReadRobotHardware";
    }

    @Override
    public byte getPacketInstruction() {
        return ROBOT_HW;
    }

    @Override
    public void parseResponseData(boolean isSuccessful, byte[] data) {
        if (isSuccessful) {
            // Needs at least one byte. The byte is read as unsigned, so 0x81 is stored as "129".
            RobotRepository.getInstance().robot.getInformation().getRobotVersion().getMotorUnitVersion().setHardwareNumber(String.valueOf(data[0] & 0xFF));
            // The whole motor unit version is logged, so the entry also shows the software fields
            // held alongside the hardware number.
            super.logParseResponse(isSuccessful, data, RobotRepository.getInstance().robot.getInformation().getRobotVersion().getMotorUnitVersion());
        }
        ProfileResultNotifier.notifyProfileResult(27, isSuccessful, EventBus.getDefault());
    }
}
