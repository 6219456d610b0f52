/*
 * On click, shows skip, dismisses dialogs and turns loading on through the activity's presenter,
 * reading the presenter again before each step so a null skips that step.
 */
package app.splash;

import android.view.View;

import com.cymeria.app.module.splash.SplashActivity;

public final class ProceedClickListener implements android.view.View.OnClickListener {
    public final SplashActivity activity;

    @Override
    public final void onClick(View it) {
        SplashActivity activity = this.activity;
        SplashView presenter = activity.presenter;
        if (presenter != null) {
            presenter.setSkipVisible(true);
        }

        presenter = activity.presenter;
        if (presenter != null) {
            presenter.dismissDialogs();
        }

        presenter = activity.presenter;
        if (presenter != null) {
            presenter.setLoading(true);
        }

    }

    public ProceedClickListener(SplashActivity activity) {
        this.activity = activity;
    }
}
