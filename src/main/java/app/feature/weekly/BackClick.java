/*
 * Sends a view click to the weekly time picker activity's onBackPressed, so the button takes the
 * same path as the back key.
 */
package app.feature.weekly;

import android.view.View;

import com.cymeria.app.module.main.home.weekly.WeeklyTimePickerActivity;

public final class BackClick implements View.OnClickListener {
    public final WeeklyTimePickerActivity activity;

    public BackClick(WeeklyTimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
