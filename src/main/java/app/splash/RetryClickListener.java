/*
 * On click, dismisses the activity's dialog if the network is available, otherwise shows the retry
 * screen again.
 */
package app.splash;

import android.app.Dialog;
import android.view.View;

import com.cymeria.app.module.splash.SplashActivity;

import app.scan.AppUtils;

public final class RetryClickListener implements android.view.View.OnClickListener {
    public final SplashActivity activity;

    @Override
    public final void onClick(View it) {
        SplashActivity activity = this.activity;
        if (AppUtils.isNetworkAvailable(activity)) {
            Dialog dialog = activity.dialog;
            // The activity's dialog is expected to be set whenever this listener can fire.
            dialog.dismiss();
        } else {
            activity.showRetryScreen();
        }

    }

    public RetryClickListener(SplashActivity activity) {
        this.activity = activity;
    }
}
