/*
 * Sets the robot clock to the phone's current time, sent as Unix seconds. The payload is computed
 * afresh each time getPacketData runs. The response body is ignored, and only the ack is reported
 * with result id 18.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamswritepwsprofile;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import lib.base.bridge.events.ProfileResultNotifier;
import app.scan.ByteUtils;

import org.greenrobot.eventbus.EventBus;

public class WriteRealTimeClock extends ConfigParamsWritePWSProfileRequest {

    @Override
    public String getKeyType() {
        return "WriteRealTimeClock";
    }

    @Override
    public byte getPacketInstruction() {
        return RTC;
    }

    @Override
    public byte[] getPacketData() {
        long timeInMillis = System.currentTimeMillis();

        long timeInMillisDisplay = TimeUnit.MILLISECONDS.toSeconds(timeInMillis);

        char[] chars = ByteUtils.HEX_DIGITS;
        // low four bytes of the big-endian seconds value
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(timeInMillisDisplay);
        // The seconds value is written big-endian into eight bytes, and bytes 4 to 7 are kept; for
        // example, 0x01020304 seconds yields 01 02 03 04, and any higher bits are dropped.
        return Arrays.copyOfRange(buffer.array(), 4, 8);
    }

    @Override
    public void parseResponseData(boolean ack, byte[] data) {
        ProfileResultNotifier.notifyProfileResult(18, ack, EventBus.getDefault());
    }
}
