/*
 * Opens a time picker dialog for the start time, seeded from the activity's startCalendar. Each
 * picked value is written back into that same Calendar, and cycle times are then recomputed with
 * isStart true.
 */
package app.feature.weekly;

import android.view.View;

import com.cymeria.app.module.main.home.weekly.WeeklyTimePickerActivity;

import app.ui.dialog2.AppDialogs;

public final class OpenStartPickerClick implements View.OnClickListener {
    public final WeeklyTimePickerActivity activity;

    public OpenStartPickerClick(WeeklyTimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The listener holds activity.startCalendar itself, not a new Calendar, so every pick
        // changes the activity's start time directly.
        AppDialogs.showTimePickerDialog(activity, true, activity.startCalendar, TimePickerLogger.instance,
                new TimePickerChangeListener(activity, activity.startCalendar, true));
    }
}
