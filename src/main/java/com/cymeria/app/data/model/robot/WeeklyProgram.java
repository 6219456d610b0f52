/*
 * Keeps a week of daily programs in a map keyed 1 to 7, Sunday as 1, plus a repeat flag and the
 * mode that built it. buildWeeklyProgramByTriggerMode clones the robot's stored program and
 * rewrites its days for a regular every-N-days schedule, while getNextOperation first shifts
 * stored dates into the current week and then picks the earliest enabled program still ahead.
 * resetWeekly fills the map, and clone, copy and setWeekly replace it.
 */
package com.cymeria.app.data.model.robot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.cymeria.app.data.model.Time;
import com.cymeria.app.data.source.robot.RobotRepository;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.WeekFields;

public class WeeklyProgram implements Cloneable {
    private boolean isRepeat;
    private int triggeredBy;
    private LinkedHashMap<Integer, DailyProgram> weekly;

    public static WeeklyProgram buildWeeklyProgramByTriggerMode(Time time, int triggerMode) {
        // LinkedHashMap.clone is shallow, so the DailyProgram objects edited below are the same
        // ones held by the stored configuration.
        WeeklyProgram selectedWeeklyProgram = RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().clone();

        try {

            selectedWeeklyProgram.triggeredBy = triggerMode;
            Calendar calendar = Calendar.getInstance();
            int currDay = calendar.get(Calendar.DAY_OF_WEEK);

            // arrange the daily programs so that index 0 is the current day
            DailyProgram[] arrayDailyProgram = new DailyProgram[7];
            for (int i = 0; i < 7; i++) {
                // Calendar counts Sunday as 1, matching the map keys. Example on a Tuesday
                // (currDay 3): key 3 lands at (7-3+2+1)%7 = 0, key 4 at 1, and Sunday, key 1, at
                // 5.
                arrayDailyProgram[(7 - currDay + i + 1) % 7] = selectedWeeklyProgram.weekly.get(i + 1);
            }


            // starting from the current day, enable every triggerMode-th day
            // (1 - every day, 2 - every 2 days ...) and disable the rest
            for (int op_index = 0; op_index < 7; op_index++) {
                // With triggerMode 2, indices 0, 2, 4 and 6 run at the given time with the next
                // cycle's clean mode. A triggerMode of 0 (ADVANCED) makes the modulo throw
                // ArithmeticException on the first pass; the catch only prints it, so the result
                // has triggeredBy 0 and unchanged days.
                if (op_index % triggerMode == 0) {
                    arrayDailyProgram[op_index].getTime().setHour(time.getHour());
                    arrayDailyProgram[op_index].getTime().setMinute(time.getMinute());
                    arrayDailyProgram[op_index].setCleanMode(RobotRepository.getInstance().robot.getConfiguration().getNextCycleInfo().getCleanMode());
                    arrayDailyProgram[op_index].setEnabled(true);
                } else {
                    arrayDailyProgram[op_index].setEnabled(false);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return selectedWeeklyProgram;
    }

    public WeeklyProgram() {
        isRepeat = false;// Repeat weekly program
        triggeredBy = 0; // default advanced mode
        resetWeekly();
    }

    /**
     * moves each daily program of the current month into the current week,
     * or into the next week if its time in the current week has already passed
     */
    private void fixWeek() {
        Time currTime = new Time();
        for (int j = 1; j <= weekly.size(); j++) {

            DailyProgram dailyProgram = weekly.get(j);
            if (dailyProgram != null) {
                if (currTime.getMonth() == dailyProgram.getTime().getMonth()) {
                    dailyProgram.getTime().setWeek(currTime.getWeek());
                    if (dailyProgram.getTime().getDate().before(currTime.getDate())) {
                        int week = dailyProgram.getTime().getWeek() + 1;
                        dailyProgram.getTime().setWeek(week);
                    }
                }
            }

        }

    }

    /**
     * Takes the other program's map by reference, not a copy, so later edits through either
     * program change both.
     */
    public void copy(WeeklyProgram myWeeklyProgram) {
        weekly = myWeeklyProgram.getWeekly();
        isRepeat = myWeeklyProgram.isRepeat();
        triggeredBy = myWeeklyProgram.getTriggeredBy();
    }


    //get next operation from that time (date & hour)
    public DailyProgram getNextOperation() {
        // fixWeek rewrites the stored dates in place, so calling this changes the map's
        // DailyProgram times.
        fixWeek();
        Time currTime = new Time();
        long currDate = currTime.getDate().getTime();
        long lowestDate = Long.MAX_VALUE;
        // Returned when no enabled program lies strictly after now, so callers get a
        // DailyProgram(0) rather than null.
        DailyProgram nextDailyProgram = new DailyProgram(0);
        for (int j = 1; j <= weekly.size(); j++) {
            long myDate = weekly.get(j).getTime().getDate().getTime();
            // Keys are walked 1 to size, and a program dated exactly now is skipped because the
            // test is strictly greater.
            if (myDate < lowestDate && myDate > currDate && weekly.get(j).isEnabled()) {
                nextDailyProgram = weekly.get(j);
                lowestDate = myDate;
            }
        }
        return nextDailyProgram;
    }

    public int getTriggeredBy() {
        return triggeredBy;
    }

    public LinkedHashMap<Integer, DailyProgram> getWeekly() {
        return weekly;
    }

    /**
     * Returns true as soon as any day is enabled and false when none are.
     */
    public boolean isOneDayEnable() {
        boolean result = true;
        for (int op_index = 1; op_index <= weekly.size(); op_index++) {
            if (weekly.get(op_index).isEnabled()) return result;
        }
        return false;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public void resetWeekly() {
        weekly = new LinkedHashMap<>();
        // 1 when the week of the default locale starts on Sunday
        int _value = LocalDate.now().with(DayOfWeek.SUNDAY).get(WeekFields.of(Locale.getDefault()).dayOfWeek());
        // Both branches create the same seven entries; only the insertion order differs, which
        // sets the map's iteration order in toString and any other walk over it: Sunday first, or
        // Monday first with Sunday last.
        if (_value == 1)        {
            weekly.put(1, new DailyProgram(1)); //1 - Sunday
            weekly.put(2, new DailyProgram(2)); //2 - Monday
            weekly.put(3, new DailyProgram(3)); //3 - Tuesday
            weekly.put(4, new DailyProgram(4)); //4 - Wednesday
            weekly.put(5, new DailyProgram(5)); //5 - Thursday
            weekly.put(6, new DailyProgram(6)); //6 - Friday
            weekly.put(7, new DailyProgram(7)); //7 - Saturday
        }  else{
            weekly.put(2, new DailyProgram(2)); //2 - Monday
            weekly.put(3, new DailyProgram(3)); //3 - Tuesday
            weekly.put(4, new DailyProgram(4)); //4 - Wednesday
            weekly.put(5, new DailyProgram(5)); //5 - Thursday
            weekly.put(6, new DailyProgram(6)); //6 - Friday
            weekly.put(7, new DailyProgram(7)); //7 - Saturday
            weekly.put(1, new DailyProgram(1)); //1 - Sunday
        }
    }

    public void setDailyProgram(int index, DailyProgram dailyProgram) {
        weekly.put(index, dailyProgram);
    }

    @JsonProperty("isRepeat")
    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }

    public void setTriggeredBy(int triggeredBy) {
        this.triggeredBy = triggeredBy;
    }

    public void setWeekly(LinkedHashMap<Integer, DailyProgram> weekly) {
        this.weekly = weekly;
    }

    @Override
    public String toString() {
        return "WeeklyProgram {" +
                "isRepeat = " + isRepeat  +
                ", triggeredBy = " + triggeredBy +
                ", weekly = " + weekly +
                '}';
    }

    /**
     * Shares DailyProgram objects with this program through the shallow map clone; on an exception
     * it prints the trace and returns null.
     */
    @Override
    public WeeklyProgram clone() {
        WeeklyProgram copyWeeklyProgram = null;
        try {
            copyWeeklyProgram = new WeeklyProgram();
            copyWeeklyProgram.setRepeat(this.isRepeat());
            copyWeeklyProgram.setTriggeredBy(this.getTriggeredBy());
            copyWeeklyProgram.setWeekly((LinkedHashMap) this.getWeekly().clone());
        }catch (Exception e) {
            e.printStackTrace();
            copyWeeklyProgram = null;
        }

        return copyWeeklyProgram;
    }

    /**
     * A byte of 0 sets repeat to true and any other value sets it false.
     */
    public void setRepeat(byte isRepeat) {
        this.isRepeat = isRepeat == 0;
    }

    /**
     * Values passed as triggerMode: 0 is the default ADVANCED mode, which
     * buildWeeklyProgramByTriggerMode cannot use as a step, and 1 to 3 are the day step it
     * applies.
     */
    public static class TriggeredBy {
        public static final int ADVANCED = 0;
        public static final int REGULAR_EVERY_DAY = 1;
        public static final int REGULAR_EVERY_SECOND_DAY = 2;
        public static final int REGULAR_EVERY_THIRD_DAY = 3;
    }
}
