/*
 * Opens a time picker dialog for the end time, seeded from the activity's endCalendar. Each picked
 * value is written back into that same Calendar, and cycle times are then recomputed with isStart
 * false.
 */
package app.feature.weekly;

import android.view.View;

import com.cymeria.app.module.main.home.weekly.WeeklyTimePickerActivity;

import app.ui.dialog2.AppDialogs;

public final class OpenEndPickerClick implements View.OnClickListener {
    public final WeeklyTimePickerActivity activity;

    public OpenEndPickerClick(WeeklyTimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The listener holds activity.endCalendar itself, not a new Calendar, so every pick
        // changes the activity's end time directly.
        AppDialogs.showTimePickerDialog(activity, false, activity.endCalendar, TimePickerLogger.instance,
                new TimePickerChangeListener(activity, activity.endCalendar, false));
    }
}
