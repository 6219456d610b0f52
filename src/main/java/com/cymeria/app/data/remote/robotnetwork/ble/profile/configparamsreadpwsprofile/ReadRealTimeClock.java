/*
 * Reads the device clock and turns the timestamp into a calendar. It stores the day of week, hour
 * and minute in the repository's clock model before notifying the result.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadpwsprofile;

import com.cymeria.app.data.source.robot.RobotRepository;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Locale;

import lib.base.bridge.events.ProfileResultNotifier;
import app.scan.ByteUtils;

import org.greenrobot.eventbus.EventBus;

public class ReadRealTimeClock extends ConfigParamsReadPWSProfileRequest {

    @Override
    public void parseResponseData(boolean result, byte[] data) {
        if (result) {
            // Calendar.getInstance uses the default time zone, so hour and minute come out in
            // local time, and DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            char[] charTable = ByteUtils.HEX_DIGITS;
            // the response holds the clock as an 8-byte millisecond timestamp
            ByteBuffer buffer = ByteBuffer.allocate(8);
            // The reply must be exactly eight bytes, read big-endian: more throws
            // BufferOverflowException here, and fewer makes getLong throw BufferUnderflowException
            // after the flip.
            buffer.put(data);
            ((Buffer) buffer).flip();
            calendar.setTimeInMillis(buffer.getLong());
            RobotRepository.getInstance().robot.getConfiguration().getRealTimeClock().setDay(calendar.get(Calendar.DAY_OF_WEEK));
            RobotRepository.getInstance().robot.getConfiguration().getRealTimeClock().setHour(calendar.get(Calendar.HOUR_OF_DAY));
            RobotRepository.getInstance().robot.getConfiguration().getRealTimeClock().setMinute(calendar.get(Calendar.MINUTE));
            logParseResponse(result, data, RobotRepository.getInstance().robot.getConfiguration().getRealTimeClock());

        }

        ProfileResultNotifier.notifyProfileResult(36, result, EventBus.getDefault());
    }

    @Override
    public String getKeyType() {
        return "ReadRealTimeClock";
    }

    @Override
    public byte getPacketInstruction() {
        return RTC;
    }
}
