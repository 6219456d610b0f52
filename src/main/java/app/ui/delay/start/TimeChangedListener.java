/*
 * Writes each hour and minute chosen in the time dialog into the calendar it was built with, then
 * has the fragment rebuild the opposite end of the range.
 */
package app.ui.delay.start;

import android.widget.TimePicker;

import java.util.Calendar;

public final class TimeChangedListener implements TimePicker.OnTimeChangedListener {

    public final AdvancedDelayFragment fragment;
    /**
     * The same object as the fragment's start or end calendar when the dialog opened, so setting
     * it here changes that field directly.
     */
    public final Calendar calendar;
    public final boolean fromStart;

    public TimeChangedListener(AdvancedDelayFragment fragment, Calendar calendar, boolean fromStart) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.fromStart = fromStart;
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        this.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        this.calendar.set(Calendar.MINUTE, minute);
        // With start 08:00 moved to 09:30 and an estimate of 1.5, the end becomes 11:00. Date
        // fields stay as they were; only hour and minute change.
        this.fragment.updateEstimate(this.fromStart);
    }
}
