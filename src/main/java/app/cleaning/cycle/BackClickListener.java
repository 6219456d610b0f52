/*
 * Click listener that sends a tap on the calibration tutorial to the activity's back handling, so
 * the tap acts like the Back key for that screen.
 */
package app.cleaning.cycle;

import android.view.View;

import com.cymeria.app.module.main.home.welcome.innerfragment.notcleaning.CalibrationTutorialActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // Throws if the held activity is null, before any back navigation runs.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onBackPressed();
    }

    public final CalibrationTutorialActivity activity;

    public BackClickListener(CalibrationTutorialActivity activity) {
        this.activity = activity;
    }
}
