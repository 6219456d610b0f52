/*
 * Keeps the parts of a moment in nullable Integer fields, using Calendar's own numbering, and can
 * rebuild a Date from them. A null field means "not set"; getters turn null into 0, or into 255
 * for hour and minute. The value 255 also marks a clock time that was switched off on purpose
 * through disableTime. isTimeSet, isTimeNotEmpty, getDate and equals each read these markers
 * differently.
 */
package com.cymeria.app.data.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * A wrapper class for the classes {@code java.util.Calendar} and {@code java.util.Date} with
 * the useful function to display day and time.
 *
 * Time stores a time or both date and time.
 */
public class Time implements Serializable, Cloneable {

    /**
     * Stores Calendar.DAY_OF_WEEK values, where 1 is Sunday and 7 is Saturday, not a day of the
     * month.
     */
    private Integer DAY_OF_WEEK;
    /**
     * Zero-based, as in Calendar, so January is 0.
     */
    private Integer MONTH;
    private Integer YEAR;
    private Integer WEEK;
    private Integer HOUR_OF_DAY;
    private Integer MINUTE;
    private Integer SECOND;

    /**
     * Captures the current date and time from a fresh Calendar.
     */
    public Time()
    {
        setTime(Calendar.getInstance());
    }

    public Time(Date date) {
        setTime(date);
    }

    public Time(Calendar cal) {
        setTime(cal);
    }

    /**
     * Sets only the clock fields. Year, month, week and day stay null, so their getters return 0.
     */
    public Time(int hourOfDay, int minute) {
        this.HOUR_OF_DAY = hourOfDay;
        this.MINUTE = minute;
    }

    public Time(int hourOfDay, int minute, int second) {
        this.HOUR_OF_DAY = hourOfDay;
        this.MINUTE = minute;
        this.SECOND = second;
    }

    /**
     * Wraps the Date in a Calendar using the default time zone, then copies the fields out through
     * the Calendar overload.
     */
    public Time setTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return setTime(cal);
    }

    /**
     * Copies the week within the month and the weekday, not the day of the month. getDate later
     * rebuilds the calendar day from these two values.
     */
    public Time setTime(Calendar cal) {
        setYear(cal.get(Calendar.YEAR));
        setMonth(cal.get(Calendar.MONTH));
        setDay(cal.get(Calendar.DAY_OF_WEEK));
        setWeek(cal.get(Calendar.WEEK_OF_MONTH));
        setHour(cal.get(Calendar.HOUR_OF_DAY));
        setMinute(cal.get(Calendar.MINUTE));
        setSecond(cal.get(Calendar.SECOND));

        return this;
    }

    /**
     * Checks only for null. A time switched off with disableTime holds 255, so it still counts as
     * set here; use isTimeNotEmpty to rule that out.
     */
    public boolean isTimeSet() {
        return HOUR_OF_DAY != null;
    }

    /**
     * Uses 255 as the marker meaning "no clock time". Seconds are left as they are.
     */
    public void disableTime() {
        HOUR_OF_DAY = 255;
        MINUTE = 255;
    }

    /**
     * Seconds are not cleared.
     */
    public void clearClockTime() {
        HOUR_OF_DAY = null;
        MINUTE = null;
    }

    /**
     * Changes only hour, minute and second; the date fields stay as they were.
     */
    public void setClockTime(Calendar cal) {
        setHour(cal.get(Calendar.HOUR_OF_DAY));
        setMinute(cal.get(Calendar.MINUTE));
        setSecond(cal.get(Calendar.SECOND));
    }

    public void setWeek(int week) {
        this.WEEK = week;
    }

    public void setYear(int year) {
        this.YEAR = year;
    }

    public void setMonth(int month) {
        this.MONTH = month;
    }

    public void setDay(int day) {
        this.DAY_OF_WEEK = day;
    }

    public void setHour(int hour) {
        this.HOUR_OF_DAY = hour;
    }

    public void setMinute(int minute) {
        this.MINUTE = minute;
    }

    public void setSecond(int second) {
        this.SECOND = second;
    }

    public int getWeek() {
        return WEEK == null ? 0 : WEEK;
    }

    public int getYear() {
        return YEAR == null ? 0 : YEAR;
    }

    public int getMonth() {
        return MONTH == null ? 0 : MONTH;
    }

    public int getDay() {
        return DAY_OF_WEEK == null ? 0 : DAY_OF_WEEK;
    }

    /**
     * An unset hour reads as 255, the same value disableTime stores, so callers cannot tell the
     * two states apart through this getter.
     */
    public int getHour() {
        return HOUR_OF_DAY == null ? 255 : HOUR_OF_DAY;
    }

    public int getMinute() {
        return MINUTE == null ? 255 : MINUTE;
    }

    public Integer getSecond() {
        return SECOND == null ? 0 : SECOND;
    }

    /**
     * Starts from the current moment and overwrites each stored part. Unset date parts become 0.
     * An hour or minute of 255 keeps the current clock value instead. Example: a week of 2 and a
     * day of Calendar.MONDAY resolve to the Monday of the second week of the stored month.
     * Milliseconds keep whatever the current moment had.
     */
    public Date getDate() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, getYear());
        cal.set(Calendar.MONTH, getMonth());
        cal.set(Calendar.WEEK_OF_MONTH, getWeek());
        cal.set(Calendar.DAY_OF_WEEK, getDay());
        cal.set(Calendar.HOUR_OF_DAY, getHour() == 255 ? cal.get(Calendar.HOUR_OF_DAY) : getHour());
        cal.set(Calendar.MINUTE, getMinute() == 255 ? cal.get(Calendar.MINUTE) : getMinute());
        cal.set(Calendar.SECOND, getSecond());

        return cal.getTime();
    }

    /**
     * True only when a real hour is stored, neither null nor the 255 marker.
     */
    public boolean isTimeNotEmpty() {
        return HOUR_OF_DAY != null && HOUR_OF_DAY != 255;
    }

    /**
     * A shallow copy, which still gives an independent object because Integer values cannot be
     * changed. Since the class implements Cloneable, super.clone is not expected to throw.
     */
    @Override
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * Compares only hour and minute, so two times on different days are equal. This side must have
     * both fields set, while a null on the other side reads as 255. The == comparisons unbox to
     * int, so they compare values, not references.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Time)) {
            return false;
        }

        Time other = (Time)o;

        return MINUTE != null && MINUTE == other.getMinute() &&
                HOUR_OF_DAY != null && HOUR_OF_DAY == other.getHour();
    }

    /**
     * Returns string representation.
     *
     * @return String representation
     */
    @Override
    public String toString() {
        // Numbers are printed without zero padding, so 9:05 on a Monday appears as "9:5 day: 2".
        // An unset hour or minute prints as 255.
        return String.format("%s:%s day: %s", getHour(), getMinute(), getDay());
    }
}
