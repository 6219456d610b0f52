/*
 * Help button handler on the connecting-failed screen. It records a help_me_out click for the
 * activity's wifiError, then finishes the activity with RESULT_OK and EXTRA_RESULT_TRY_HELP,
 * handing the troubleshooting data back to the caller.
 */
package app.setup.wifi.connect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.analytics.screen.Action.Click;

import com.cymeria.app.data.model.TroubleShootingData;
import com.cymeria.app.module.setup.wifi.wificonnecting.WifiConnectingFailedActivity;

public final class TroubleshootHelpClickListener implements View.OnClickListener {

    public final WifiConnectingFailedActivity activity;

    public final TroubleShootingData troubleShootingData;

    public TroubleshootHelpClickListener(final WifiConnectingFailedActivity activity,
                                         final TroubleShootingData troubleShootingData) {
        this.activity = activity;
        this.troubleShootingData = troubleShootingData;
    }

    @Override
    public void onClick(final View view) {
        activity.sendErrorEvent(activity.wifiError, "help_me_out", new Click());
        // The TroubleShootingData is put into a Bundle as a Parcelable under error, and that
        // Bundle goes into the result under errorBundle. The caller has to unwrap both levels to
        // read it.
        final Bundle bundle = new Bundle();
        final Intent data = new Intent();
        data.putExtra("EXTRA_RESULT", "EXTRA_RESULT_TRY_HELP");
        bundle.putParcelable("error", troubleShootingData);
        data.putExtra("errorBundle", bundle);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
