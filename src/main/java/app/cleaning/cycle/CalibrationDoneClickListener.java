/*
 * Handles a tap on the calibration tutorial's done control. It records a Done screen click event
 * with full robot metadata, then leaves the screen through the activity's back handling.
 */
package app.cleaning.cycle;

import android.view.View;

import com.cymeria.app.module.main.home.welcome.innerfragment.notcleaning.CalibrationTutorialActivity;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.screen.Action;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsMetaDataSet.FullRobotMetaDataSet;
import app.analytics.screen.Screen;

public final class CalibrationDoneClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The event is tracked before onBackPressed, so it is sent before back navigation starts;
        // the second argument is passed as null.
        AnalyticsManager.getInstance()
                .trackEventWithMetaSet(new Screen.Done(),
                        null, new Action.Click(), new FullRobotMetaDataSet());
        activity.onBackPressed();
    }

    public final CalibrationTutorialActivity activity;

    public CalibrationDoneClickListener(CalibrationTutorialActivity activity) {
        this.activity = activity;
    }
}
