/*
 * Opens the contact-us screen from the calibration tutorial. It first logs a Help screen event
 * tagged with the calibration_tutorial context, which records where the request came from.
 */
package app.cleaning.cycle;

import android.content.Intent;
import android.view.View;

import com.cymeria.app.module.main.home.contactus.ContactUsActivity;
import com.cymeria.app.module.main.home.welcome.innerfragment.notcleaning.CalibrationTutorialActivity;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.Screen;

public final class ContactUsActivityClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The event is sent before the new activity starts; the tutorial activity serves as the
        // Intent's Context and the contact-us screen opens on top of it.
        AnalyticsManager.getInstance()
                .trackEvent(new Screen.Help("calibration_tutorial"));
        activity.startActivity(new Intent(activity,
                ContactUsActivity.class));
    }

    public final CalibrationTutorialActivity activity;

    public ContactUsActivityClickListener(CalibrationTutorialActivity activity) {
        this.activity = activity;
    }
}
