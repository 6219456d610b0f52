/*
 * Writes the picked hour and minute into the held Calendar, leaving its date, seconds and
 * milliseconds as they were.
 */
package app.feature.weekly.regular;

import android.widget.TimePicker;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class TimeChangeListener
        implements TimePicker.OnTimeChangedListener {
    @Override
    public final void onTimeChanged(TimePicker timePicker, int hour, int minute) {
        Intrinsics.checkNotNullParameter(calendar, "$calendar");
        // HOUR_OF_DAY takes the 24-hour value; for example, 2 pm arrives as hour 14 and is stored
        // as 14.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
    }

    public final Calendar calendar;

    public TimeChangeListener(Calendar calendar) {
        this.calendar = calendar;
    }
}
