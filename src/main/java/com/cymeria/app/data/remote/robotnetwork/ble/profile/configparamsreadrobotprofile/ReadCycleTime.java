/*
 * Requests the cycle counters and, on success, builds a CycleInfo from the response and stores it
 * in the robot configuration. Whatever the outcome, it emits the cycle-time event on
 * RxHotObserverEvent instead of posting a profile result.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadrobotprofile;

import com.cymeria.app.data.model.robot.CycleInfo;
import com.cymeria.app.data.remote.robotnetwork.wifi.RxHotObserverEvent;
import com.cymeria.app.data.source.robot.RobotRepository;

import java.util.Arrays;

import app.scan.ByteUtils;

public class ReadCycleTime extends ConfigParamsReadRobotProfileRequest {

    @Override
    public String getKeyType() {
        return "ReadCycleTime";
    }

    @Override
    public byte getPacketInstruction() {
        return CYCLE_TIME;
    }

    @Override
    public void parseResponseData(boolean isSuccessful, byte[] data) {
        if (isSuccessful) {
            // Bytes 0 and 1 form the total cycle count, so a successful response needs at least
            // two bytes.
            short totalCycles = ByteUtils.bytesToShort(data[0], data[1]);
            // Both remaining-time fields are read only when ten or more bytes arrived, from bytes
            // 2 to 5 and 6 to 9; a two-byte reply leaves both at 0.
            long cycleRemainingTimeReplaceFilters = (data.length >= 10) ? ByteUtils.bytesToInt(Arrays.copyOfRange(data, 2, 6)) : 0;
            long cycleRemainingTimeClean = (data.length >= 10) ? ByteUtils.bytesToInt(Arrays.copyOfRange(data, 6, 10)) : 0;
            RobotRepository.getInstance().robot.getConfiguration().setCycleInfo(new CycleInfo(totalCycles, cycleRemainingTimeReplaceFilters, cycleRemainingTimeClean));
            super.logParseResponse(isSuccessful, data, RobotRepository.getInstance().robot.getConfiguration().getCycleInfo());
        }
        // Emitted even after a failed read, so subscribers must not assume the stored CycleInfo
        // changed.
        RxHotObserverEvent.INSTANCE.emitCycleTimeEvent();
    }
}
