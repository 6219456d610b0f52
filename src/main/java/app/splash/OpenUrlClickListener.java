/*
 * On click, reports the dialog as cancelled with true, opens the stored URL through an ACTION_VIEW
 * intent and finishes the splash activity.
 */
package app.splash;

import app.logging.AwsLogger;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cymeria.app.module.splash.SplashActivity;

public final class OpenUrlClickListener implements android.view.View.OnClickListener {
    public final SplashActivity activity;
    public final String url;

    @Override
    public final void onClick(View it) {
        SplashActivity activity = this.activity;
        String url = this.url;
        SplashView presenter = activity.presenter;
        if (presenter != null) {
            presenter.onDialogCancelled(true);
        }

        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            AwsLogger.error("Splash", e.toString());
        }

        // Runs whether or not the URL opened.
        activity.finish();
    }

    public OpenUrlClickListener(SplashActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
}
