/*
 * Writes the cleaning cycle time as a two-byte value, converted through ByteUtils. Only the ack is
 * reported, with result id 11; no repository state is changed.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamswriterobotprofile;

import androidx.annotation.NonNull;

import lib.base.bridge.events.ProfileResultNotifier;
import app.scan.ByteUtils;

import org.greenrobot.eventbus.EventBus;

public class WriteCycleTime extends ConfigParamsWriteRobotProfileRequest {

    private final int cycleTime;

    public WriteCycleTime(int cycleTime) {
        this.cycleTime = cycleTime;
    }

    @Override
    public String getKeyType() {
        return "WriteCycleTime";
    }

    @Override
    public byte getPacketInstruction() {
        return CYCLE_TIME;
    }

    @Override
    public byte[] getPacketData() {
        // The int is narrowed to a short first, so only its low 16 bits are sent; for example,
        // 70000 becomes 4464 (70000 − 65536).
        return ByteUtils.shortToBytes((short) this.cycleTime);
    }

    @Override
    public void parseResponseData(final boolean ack, final byte[] data) {
        ProfileResultNotifier.notifyProfileResult(11, ack, EventBus.getDefault());
    }

    @NonNull
    @Override
    public String toString() {
        return getKeyType() + " {cycleTime=" + cycleTime + '}';
    }
}
