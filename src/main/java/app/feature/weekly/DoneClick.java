/*
 * Ends the weekly time picker with a result: the range picker's start time and the selected clean
 * mode go back to the caller as intent extras.
 */
package app.feature.weekly;

import android.content.Intent;
import android.view.View;

import com.cymeria.app.module.main.home.weekly.WeeklyTimePickerActivity;

public final class DoneClick implements View.OnClickListener {
    public final WeeklyTimePickerActivity activity;

    public DoneClick(WeeklyTimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Return the chosen start time and clean mode to the caller
        Intent intent = new Intent();
        intent.putExtra("EXTRA_START", activity.timeRangePicker.getStart().getTime());
        intent.putExtra("EXTRA_CLEAN_MODE", activity.cleanMode);
        // -1 is the value of Activity.RESULT_OK, so the caller sees a successful result carrying
        // EXTRA_START and EXTRA_CLEAN_MODE.
        activity.setResult(-1, intent);
        // setResult must run before finish for the result to go out when the activity closes.
        activity.finish();
    }
}
