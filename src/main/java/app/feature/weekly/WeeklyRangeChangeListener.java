/*
 * Refreshes the weekly activity's start and end time text, AM/PM icons and label colours each time
 * the range picker reports a change.
 */
package app.feature.weekly;

import androidx.core.content.ContextCompat;

import com.cymeria.app.R;
import com.cymeria.app.app.CymeriaApplication;
import com.cymeria.app.module.main.home.weekly.WeeklyTimePickerActivity;
import com.cymeria.app.widget.AppTimeRangePicker;

import java.util.Calendar;

import app.ui.util.DateFormatsKt;

public final class WeeklyRangeChangeListener implements AppTimeRangePicker.OnRangeChangeListener {
    public final WeeklyTimePickerActivity activity;

    public WeeklyRangeChangeListener(WeeklyTimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(Calendar start, Calendar end) {
        // The callback's start and end arguments are not read. Values come from
        // activity.startCalendar and activity.endCalendar, so those must already hold the new
        // range when this fires.
        activity.startTime.setText(DateFormatsKt.formatClockTime(activity.startCalendar.getTime()));
        activity.endTime.setText(DateFormatsKt.formatClockTime(activity.endCalendar.getTime()));

        // AM_PM picks the artwork. A start of 14:00 is PM and gets ic_start_pm, while 09:00 is AM
        // and gets ic_start_am. The end icon follows the same rule with the finish drawables.
        activity.startIcon.setImageResource(activity.startCalendar.get(Calendar.AM_PM) == Calendar.PM ? R.drawable.ic_start_pm : R.drawable.ic_start_am);
        activity.endIcon.setImageResource(activity.endCalendar.get(Calendar.AM_PM) == Calendar.PM ? R.drawable.ic_finish_pm : R.drawable.ic_finish_am);
        // A label turns dark_tangerine for a PM time and highlited for an AM time. Colours are
        // resolved through the application instance, not through the activity.
        activity.startLabel.setTextColor(activity.startCalendar.get(Calendar.AM_PM) == Calendar.PM ? ContextCompat.getColor(CymeriaApplication.instance, R.color.dark_tangerine) : ContextCompat.getColor(CymeriaApplication.instance, R.color.highlited));

        activity.endLabel.setTextColor(activity.endCalendar.get(Calendar.AM_PM) == Calendar.PM ? ContextCompat.getColor(CymeriaApplication.instance, R.color.dark_tangerine) : ContextCompat.getColor(CymeriaApplication.instance, R.color.highlited));
    }
}
