/*
 * Try-again button handler on the connecting-failed screen. It records a Retry2 analytics event
 * for the activity's wifiError with no label, then lets the activity hand back its try-again
 * result.
 */
package app.setup.wifi.connect;

import android.view.View;

import app.analytics.screen.Action.Retry2;

import com.cymeria.app.module.setup.wifi.wificonnecting.WifiConnectingFailedActivity;

public final class RetryClickListener implements View.OnClickListener {

    public final WifiConnectingFailedActivity activity;

    public RetryClickListener(final WifiConnectingFailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.sendErrorEvent(activity.wifiError, null, new Retry2());
        activity.returnTryAgainResult();
    }
}
