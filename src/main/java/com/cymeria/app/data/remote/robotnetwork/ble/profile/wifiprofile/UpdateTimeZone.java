/*
 * Sends the given time zone's current UTC offset to the robot as a two-byte minute count and posts
 * EventBus event 66 with the ack flag.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.bootstrap.events.SelectableItem;
import app.scan.ByteUtils;

import org.greenrobot.eventbus.EventBus;

public class UpdateTimeZone extends WifiProfileRequest {

    private TimeZone timeZone;

    public UpdateTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public byte[] getPacketData() {
        // current offset from UTC, in minutes
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeZone.getOffset(Calendar.getInstance().getTimeInMillis()));
        // getOffset includes daylight saving at the current instant. For example, UTC+5:30 gives
        // 19,800,000 ms, which is 330 minutes, and UTC-8 gives -480. Real offsets fit in a short,
        // so the cast keeps the value and sign. ByteUtils.shortToBytes decides the byte order.
        return ByteUtils.shortToBytes((short) minutes);
    }

    @Override
    public byte getPacketInstruction() {
        return UPDATE_TIME_ZONE;
    }

    @Override
    public void parseResponseData(boolean hasAck, byte[] data) {
        EventBus.getDefault().post(new SelectableItem(66, hasAck));
    }

    @NonNull
    @Override
    public String toString() {
        // The TimeZone is printed in its own toString form after the key type.
        final StringBuilder sb = new StringBuilder(getKeyType() + " {");
        sb.append("timeZone=").append(timeZone);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public String getKeyType() {
        return "UpdateTimeZone";
    }
}
