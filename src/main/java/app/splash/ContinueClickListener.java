/*
 * On click, enables the next step and then calls onContinue on the activity's presenter. The
 * presenter is read again before each call, so a null at either point skips only that call.
 */
package app.splash;

import android.view.View;

import com.cymeria.app.module.splash.SplashActivity;

public final class ContinueClickListener implements android.view.View.OnClickListener {
    public final SplashActivity activity;

    @Override
    public final void onClick(View it) {
        SplashActivity activity = this.activity;
        SplashView presenter = activity.presenter;
        if (presenter != null) {
            presenter.setNextEnabled(true);
        }

        presenter = activity.presenter;
        if (presenter != null) {
            presenter.onContinue();
        }

    }

    public ContinueClickListener(SplashActivity activity) {
        this.activity = activity;
    }
}
