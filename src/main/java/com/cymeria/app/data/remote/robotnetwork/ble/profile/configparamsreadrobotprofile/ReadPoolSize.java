/*
 * Requests the pool dimensions and, on success, writes the first three response bytes into the
 * PoolSize object already held by the configuration, logs it and posts profile result 24 either
 * way.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadrobotprofile;

import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class ReadPoolSize extends ConfigParamsReadRobotProfileRequest {
    @Override
    public String getKeyType() {
        return "ReadPoolSize";
    }

    @Override
    public byte getPacketInstruction() {
        return POOL_SIZE;
    }

    @Override
    public void parseResponseData(boolean isSuccessful, byte[] data) {
        if (isSuccessful) {
            // The existing PoolSize is changed in place, so it must not be null, and the response
            // needs at least three bytes; values go in signed, so 0x81 becomes -127.
            RobotRepository.getInstance().robot.getConfiguration().getPoolSize().setWidth(data[0]);
            RobotRepository.getInstance().robot.getConfiguration().getPoolSize().setHeight(data[1]);
            RobotRepository.getInstance().robot.getConfiguration().getPoolSize().setDepth(data[2]);

            super.logParseResponse(isSuccessful, data, RobotRepository.getInstance().robot.getConfiguration().getPoolSize());
        }
        ProfileResultNotifier.notifyProfileResult(24, isSuccessful, EventBus.getDefault());
    }
}
