/*
 * Turns smart vision on or off with a one-byte payload. Only the ack is reported, with result id
 * 14; the repository is left untouched.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamswriterobotprofile;

import androidx.annotation.NonNull;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class WriteSmartVision extends ConfigParamsWriteRobotProfileRequest {

    private final boolean smartVision;

    public WriteSmartVision(boolean smartVision) {
        this.smartVision = smartVision;
    }

    @Override
    public String getKeyType() {
        return "WriteSmartVision";
    }

    @Override
    public byte getPacketInstruction() {
        return SMART_VISION_STATE;
    }

    @Override
    public byte[] getPacketData() {
        // XOR with 0x01 inverts the flag, so enabling sends 0x00 and disabling sends 0x01.
        return new byte[]{
                (byte) ((this.smartVision ? 0x01 : 0x00) ^ 0x01)
        };
    }

    @Override
    public void parseResponseData(boolean ack, byte[] data) {
        ProfileResultNotifier.notifyProfileResult(14, ack, EventBus.getDefault());
    }

    @NonNull
    @Override
    public String toString() {
        return getKeyType() + " {smartVision=" + smartVision + "}";
    }
}
