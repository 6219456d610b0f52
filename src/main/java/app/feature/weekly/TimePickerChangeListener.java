/*
 * Copies each hour and minute chosen in a TimePicker into a Calendar shared with the weekly
 * activity, then asks the activity to recompute cycle times for the start or end side.
 */
package app.feature.weekly;

import android.widget.TimePicker;

import com.cymeria.app.module.main.home.weekly.WeeklyTimePickerActivity;

import java.util.Calendar;

public final class TimePickerChangeListener implements TimePicker.OnTimeChangedListener {
    public final WeeklyTimePickerActivity activity;
    public final Calendar calendar;
    public final boolean isStart;

    public TimePickerChangeListener(WeeklyTimePickerActivity activity, Calendar calendar, boolean isStart) {
        this.activity = activity;
        this.calendar = calendar;
        this.isStart = isStart;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hour, int minute) {
        // TimePicker reports hours as 0–23, so HOUR_OF_DAY is used rather than HOUR. For example,
        // 14:30 sets HOUR_OF_DAY to 14 and MINUTE to 30, and the date and seconds stay as they
        // were.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // The recompute runs only after both fields are set, so it never sees a half-updated time.
        activity.updateCycleTimes(isStart);
    }
}
