/*
 * On dialog cancel, reports the cancel to the activity's presenter with false, or does nothing
 * when no presenter is set; OpenUrlClickListener reports true.
 */
package app.splash;

import android.content.DialogInterface;

import com.cymeria.app.module.splash.SplashActivity;

public final class SplashCancelListener implements DialogInterface.OnCancelListener {
    public final SplashActivity activity;

    @Override
    public final void onCancel(DialogInterface it) {
        SplashActivity activity = this.activity;
        SplashView presenter = activity.presenter;
        if (presenter != null) {
            presenter.onDialogCancelled(false);
        }

    }

    public SplashCancelListener(SplashActivity activity) {
        this.activity = activity;
    }
}
