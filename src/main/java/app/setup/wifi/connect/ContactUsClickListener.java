/*
 * Click handler on the connecting-failed screen. It records a help click analytics event for the
 * activity's wifiError, then finishes the activity with RESULT_OK and EXTRA_RESULT set to
 * EXTRA_RESULT_TRY_CONTACT_US, so the caller can tell which choice was made.
 */
package app.setup.wifi.connect;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.analytics.screen.Action.Click;

import com.cymeria.app.module.setup.wifi.wificonnecting.WifiConnectingFailedActivity;

public final class ContactUsClickListener implements View.OnClickListener {

    public final WifiConnectingFailedActivity activity;

    public ContactUsClickListener(final WifiConnectingFailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.sendErrorEvent(activity.wifiError, "help", new Click());
        final Intent data = new Intent();
        data.putExtra("EXTRA_RESULT", "EXTRA_RESULT_TRY_CONTACT_US");
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
