/*
 * Holds one day's schedule entry: an enable flag, a Time whose day is set by the day constructor,
 * and a clean mode that defaults to all surfaces. clone builds a fresh entry with a copied Time
 * but hands over the same clean mode object. equals compares the raw flag, the time and the clean
 * mode. isEnabled is stricter than the stored flag, because it also needs a non-empty time.
 */
package com.cymeria.app.data.model.robot;

import com.cymeria.app.data.model.Time;

import java.io.Serializable;
import java.util.Objects;

public class DailyProgram implements Serializable, Cloneable {
    private boolean isEnabled;
    private Time time = new Time();
    private NewCleanMode cleanMode = new NewCleanMode.AllSurfaces();

    public DailyProgram(int day) {
        time.setDay(day);
        time.clearClockTime();
    }

    public DailyProgram() {
    }

    @Override
    public Object clone() {
        // The Time made by this constructor is replaced two lines down by a copy of this entry's
        // Time, so only the copy survives. The clean mode object is shared between the original
        // and the clone.
        final DailyProgram clone = new DailyProgram(getTime().getDay());
        clone.setEnabled(isEnabled);
        clone.setTime((Time) this.time.clone());
        clone.setCleanMode(cleanMode);

        return clone;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        DailyProgram that = (DailyProgram) object;
        return isEnabled == that.isEnabled &&
                Objects.equals(time, that.time) &&
                Objects.equals(cleanMode, that.cleanMode);
    }

    public NewCleanMode getCleanMode() {
        return cleanMode;
    }

    public Time getTime() {
        return time;
    }

    public boolean isEnabled() {
        // Setting the flag alone is not enough to report enabled. equals and toString use the raw
        // flag, so two entries that both report disabled can still be unequal.
        return isEnabled && getTime().isTimeNotEmpty();
    }

    public void setCleanMode(final NewCleanMode cleanMode) {
        this.cleanMode = cleanMode;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setTime(Time time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "DailyProgram{"
                + "isEnabled=" + isEnabled
                + ", time=" + time
                + ", cleanMode=" + cleanMode
                + '}';
    }
}
