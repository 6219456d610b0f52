/*
 * Writes a whole weekly cleaning schedule. The payload has a two-byte header (repeat flag and
 * trigger source) followed by five bytes per day, built from the WeeklyProgram given at
 * construction. On acknowledgement the schedule is copied into the repository's stored weekly
 * program. Either way, result id 15 is posted to the EventBus.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamswritepwsprofile;

import androidx.annotation.NonNull;

import com.cymeria.app.data.model.robot.DailyProgram;
import com.cymeria.app.data.model.robot.WeeklyProgram;
import com.cymeria.app.data.source.robot.RobotRepository;

import java.util.Locale;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.TemporalField;
import org.threeten.bp.temporal.WeekFields;

public class WriteWeeklyProgram extends ConfigParamsWritePWSProfileRequest {

    private WeeklyProgram weeklyProgram;

    public WriteWeeklyProgram(WeeklyProgram weeklyProgram) {
        this.weeklyProgram = weeklyProgram;
    }

    @Override
    public String getKeyType() {
        return "WriteWeeklyProgram";
    }

    @Override
    public byte getPacketInstruction() {
        return WEEKLY_SCHEDULE;
    }

    @Override
    public byte[] getPacketData() {
        // The size is five bytes per day entry plus two header bytes, so a seven-entry week gives
        // 37 bytes.
        byte[] temp = new byte[(this.weeklyProgram.getWeekly().size() * 5) + 2];
        int index = 0;
        // The flag is inverted: a repeating program sends 0x00 and a one-off program sends 0x01.
        temp[index++] = (byte) (this.weeklyProgram.isRepeat() ? 0x00 : 0x01);
        temp[index++] = (byte) this.weeklyProgram.getTriggeredBy();

        LocalDate today = LocalDate.now();
        TemporalField weekField = WeekFields.of(Locale.getDefault()).dayOfWeek();
        // result is not used
        today.with(DayOfWeek.SUNDAY).get(weekField);

        for (int i = 0; i < this.weeklyProgram.getWeekly().size(); i++) {
            // Days are read in a rotated order. For i from 0 to 6, ((i + 1) % 7) + 1 gives keys 2,
            // 3, 4, 5, 6, 7 and then 1. Each entry writes day, enabled flag, hour, minute and
            // clean mode.
            DailyProgram dailyProgram = this.weeklyProgram.getWeekly().get(((i + 1) % 7) + 1);
            temp[index++] = (byte) dailyProgram.getTime().getDay();
            temp[index++] = (byte) (dailyProgram.isEnabled() ? 0x01 : 0x00);
            temp[index++] = (byte) dailyProgram.getTime().getHour();
            temp[index++] = (byte) dailyProgram.getTime().getMinute();
            temp[index++] = (byte) dailyProgram.getCleanMode().getBleValue();
        }
        return temp;
    }

    @Override
    public void parseResponseData(boolean ack, byte[] data) {
        if (ack) {
            // The repository's existing WeeklyProgram is overwritten by copy only when the robot
            // acknowledged, so a rejected write leaves the stored schedule as it was.
            RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().copy(this.weeklyProgram);
        }
        ProfileResultNotifier.notifyProfileResult(15, ack, EventBus.getDefault());
    }

    @NonNull
    @Override
    public String toString() {
        return getKeyType() + " {weeklyProgram = " + weeklyProgram + "}";
    }
}
