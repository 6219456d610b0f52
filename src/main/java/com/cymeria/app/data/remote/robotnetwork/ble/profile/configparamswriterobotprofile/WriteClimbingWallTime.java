/*
 * Sends the climbing-wall time as a one-byte payload. It keeps no local state in sync, because
 * parseResponseData reports only the ack with result id 12 and does not write to the repository.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamswriterobotprofile;

import androidx.annotation.NonNull;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class WriteClimbingWallTime extends ConfigParamsWriteRobotProfileRequest {

    private final byte time;

    public WriteClimbingWallTime(byte time) {
        this.time = time;
    }

    @Override
    public String getKeyType() {
        return "WriteClimbingWallTime";
    }

    @Override
    public byte getPacketInstruction() {
        return CLIMBING_WALL_TIME;
    }

    @Override
    public byte[] getPacketData() {
        return new byte[]{
                this.time
        };
    }

    @Override
    public void parseResponseData(boolean ack, byte[] data) {
        // The response data is ignored, and only success or failure is forwarded.
        ProfileResultNotifier.notifyProfileResult(12, ack, EventBus.getDefault());
    }

    @NonNull
    @Override
    public String toString() {
        return getKeyType() + " {time=" + time + '}';
    }
}
