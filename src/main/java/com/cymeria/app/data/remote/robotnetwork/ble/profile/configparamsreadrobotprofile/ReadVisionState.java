/*
 * Requests the smart vision state and, on success, stores it as a flag in the robot information
 * and logs it; no profile result or hot-observer event is sent from here.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadrobotprofile;

import com.cymeria.app.data.source.robot.RobotRepository;

public class ReadVisionState extends ConfigParamsReadRobotProfileRequest {
    @Override
    public String getKeyType() {
        return "ReadVisionState";
    }

    @Override
    public byte getPacketInstruction() {
        return SMART_VISION_STATE;
    }

    @Override
    public void parseResponseData(boolean isSuccessful, byte[] data) {
        if (isSuccessful) {
            // A first byte of 0 sets the flag true; any other value sets it false.
            RobotRepository.getInstance().robot.getInformation().setSmartVision(data[0] == 0);
            super.logParseResponse(isSuccessful, data, RobotRepository.getInstance().robot.getInformation().isSmartVision());
        }
    }
}
