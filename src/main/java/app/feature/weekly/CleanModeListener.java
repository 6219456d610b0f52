/*
 * Receives a clean-mode choice, stores it in the weekly time picker activity's cleanMode field,
 * and asks the activity to recompute its cycle times.
 */
package app.feature.weekly;

import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.module.main.home.weekly.WeeklyTimePickerActivity;

public final class CleanModeListener implements app.cleaning.mode.CleanModeListener {
    public final WeeklyTimePickerActivity activity;

    public CleanModeListener(WeeklyTimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCleanModeSelected(NewCleanMode cleanMode) {
        activity.cleanMode = cleanMode;
        // Passes true, the same flag TimePickerChangeListener uses for start-time edits.
        activity.updateCycleTimes(true);
    }
}
