/*
 * Converts between the daily schedule in the DailyProgram model and its JSON form.
 * adaptToDailyProgram copies a parsed item into an existing program. getInstance builds an
 * outgoing item only when the program has a clock time set. An hours value of 255 marks an unset
 * time and switches the program off.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.cymeria.app.data.model.robot.DailyProgram;

public class DailySettingsAdapterItem {
    private boolean isEnabled;
    private TimeAdapterItem time;
    private CleaningModeAdapterItem cleaningMode;

    /**
     * Updates the given program in place; a null item leaves it unchanged. The item's time and
     * cleaning mode must be non-null, because both are read without checks.
     */
    public static void adaptToDailyProgram(DailySettingsAdapterItem dailySettingsAdapterItem, DailyProgram dailyProgram) {
        if (dailySettingsAdapterItem == null) return;
        dailyProgram.setEnabled(dailySettingsAdapterItem.getIsEnabled());
        // For example, hours 7 and minutes 30 set the time to 7:30 and keep the incoming enabled
        // flag. Hours 255 overrides that flag to false and clears the clock time.
        if (dailySettingsAdapterItem.getTime().getHours() != 255) {
            dailyProgram.getTime().setHour(dailySettingsAdapterItem.getTime().getHours());
            dailyProgram.getTime().setMinute(dailySettingsAdapterItem.getTime().getMinutes());
        } else {
            // if not set, mean disabled and not set (255)
            dailyProgram.setEnabled(false);
            dailyProgram.getTime().clearClockTime();
        }
        // The cleaning mode is copied whether or not the time was set.
        dailyProgram.setCleanMode(dailySettingsAdapterItem.getCleaningMode().getNewCleanMode());
    }

    /**
     * Callers must handle a null result whenever the program has no clock time set.
     */
    public static DailySettingsAdapterItem getInstance(DailyProgram dailyProgram) {
        if (!dailyProgram.getTime().isTimeSet()) {
            // will be null if not set as default
            return null;
        }
        return new DailySettingsAdapterItem(dailyProgram);
    }

    public DailySettingsAdapterItem() {
    }

    @JsonProperty("cleaningMode")
    public CleaningModeAdapterItem getCleaningMode() {
        return cleaningMode;
    }

    @JsonProperty("isEnabled")
    public boolean getIsEnabled() {
        return isEnabled;
    }

    @JsonProperty("time")
    public TimeAdapterItem getTime() {
        return time;
    }

    @JsonProperty("cleaningMode")
    public void setCleaningMode(CleaningModeAdapterItem cleaningMode) {
        this.cleaningMode = cleaningMode;
    }

    @JsonProperty("isEnabled")
    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @JsonProperty("time")
    public void setTime(TimeAdapterItem time) {
        this.time = time;
    }

    /**
     * Used only by getInstance, after it has checked that the time is set.
     */
    private DailySettingsAdapterItem(DailyProgram dailyProgram) {
        this.isEnabled = dailyProgram.isEnabled();
        this.time = new TimeAdapterItem(dailyProgram.getTime());
        this.cleaningMode = new CleaningModeAdapterItem(dailyProgram.getCleanMode());
    }

}
