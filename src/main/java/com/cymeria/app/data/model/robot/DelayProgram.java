/*
 * Describes a delayed cleaning start: an enable flag, a trigger kind, a target Time, a clean mode
 * and a cycle time. getRemainingTimeInMinutes measures the minutes from the robot's current
 * calendar to the target Time, wrapping past targets forward by one day. getRemainingTime turns
 * that count into an H:MM string, or a translated placeholder when nothing remains. clone copies
 * the Time deeply, while copy takes the other program's objects by reference.
 */
package com.cymeria.app.data.model.robot;

import com.cymeria.app.R;
import com.cymeria.app.data.model.Time;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.bootstrap.TranslationManager;
import app.ui.util.DateFormatsKt;

/**
 * Delay program set parameters.
 */
public class DelayProgram implements Cloneable {
    private boolean enabled = false;

    // 0 - advanced, 1,2,3 - regular
    private int triggeredBy = 0;
    private Time time = new Time();
    private NewCleanMode cleanMode = new NewCleanMode.AllSurfaces();
    private int cycleTime;

    /**
     * These byte values 0 to 3 match the int stored in triggeredBy, which getTriggeredBy narrows
     * back to a byte.
     */
    public static class TriggeredBy {
        public static final byte ADVANCED = 0x0;
        public static final byte REGULAR_ONE_HOUR = 0x1;
        public static final byte REGULAR_TWO_HOUR = 0x2;
        public static final byte REGULAR_THREE_HOUR = 0x3;
    }

    @Override
    public Object clone() {
        DelayProgram delayProgram = null;
        try {
            // super.clone gives a field-by-field shallow copy, so the Time is swapped for its own
            // copy. The clean mode object stays shared with the original.
            delayProgram = (DelayProgram) super.clone();
            delayProgram.setTime((Time) this.time.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return delayProgram;
    }

    public void copy(DelayProgram newDelayProgram) {
        // copy assigns the source's Time and clean mode objects themselves, so later changes to
        // them show in both programs.
        enabled = newDelayProgram.enabled;
        triggeredBy = newDelayProgram.triggeredBy;
        time = newDelayProgram.time;
        cleanMode = newDelayProgram.cleanMode;
        cycleTime = newDelayProgram.cycleTime;
    }

    public NewCleanMode getCleanMode() {
        return cleanMode;
    }

    public int getCycleTime() {
        return cycleTime;
    }

    public String getRemainingTime() {
        String remainingTime;
        final long remainingTimeInMinutes = getRemainingTimeInMinutes();
        // For 125 minutes, hours is 2 and minutes is 125 % 60 = 5, which gives "2:05".
        if (remainingTimeInMinutes > 0) {
            long hours = TimeUnit.MINUTES.toHours(remainingTimeInMinutes);
            long minutes = remainingTimeInMinutes % TimeUnit.HOURS.toMinutes(1);
            long seconds = TimeUnit.MINUTES.toSeconds(remainingTimeInMinutes) % TimeUnit.MINUTES.toSeconds(1);
            remainingTime = String.format(Locale.US, "%d:%02d", hours, minutes);
        } else {
            remainingTime = TranslationManager.INSTANCE.translateResId(R.string.empty_time_placeholder);
        }
        return remainingTime;
    }

    public long getRemainingTimeInMinutes() {
        // Each instant is cut down to whole minutes since the epoch before subtracting, so
        // leftover seconds on either side are dropped.
        long remainingTimeInMinutes = TimeUnit.MILLISECONDS.toMinutes(time.getDate().getTime()) -
                TimeUnit.MILLISECONDS.toMinutes(DateFormatsKt.currentRobotCalendar().getTime().getTime());
        if (remainingTimeInMinutes < 0) {
            // With a target of 08:00 and a current time of 09:30 on the same date, the difference
            // is -90, which becomes 1440 - 90 = 1350 minutes, the next 08:00. A target more than a
            // day in the past stays negative and is clamped to 0.
            remainingTimeInMinutes = TimeUnit.DAYS.toMinutes(1) + remainingTimeInMinutes;

            if (remainingTimeInMinutes < 0) {
                remainingTimeInMinutes = 0;
            }
        }
        return remainingTimeInMinutes;
    }

    public Time getTime() {
        return time;
    }

    public byte getTriggeredBy() {
        return (byte) triggeredBy;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCleanMode(NewCleanMode cleanMode) {
        this.cleanMode = cleanMode;
    }

    public void setCycleTime(int cycleTime) {
        this.cycleTime = cycleTime;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTime(Time time) {
        this.time = time;
    }

    /**
     * Any int is accepted here, but only 0 to 3 survive the byte cast in getTriggeredBy unchanged.
     */
    public void setTriggeredBy(int triggeredBy) {
        this.triggeredBy = triggeredBy;
    }

    @Override
    public String toString() {
        return "DelayProgram{"
                + "enabled=" + enabled
                + ", triggeredBy=" + triggeredBy
                + ", time=" + time
                + ", " + cleanMode
                + ", cycleTime=" + cycleTime
                + '}';
    }
}
