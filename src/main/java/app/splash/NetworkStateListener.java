/*
 * Receives a boolean result for the splash activity; a false result dismisses the presenter's
 * dialogs, shows loading and hides skip, in that order.
 */
package app.splash;

import com.cymeria.app.module.splash.SplashActivity;

import app.ui.dialog2.ResultCallback;

public final class NetworkStateListener implements ResultCallback {
    public final SplashActivity activity;

    @Override
    public final void onResult(boolean it) {
        SplashActivity activity = this.activity;
        // A true result does nothing.
        if (!it) {
            SplashView presenter = activity.presenter;
            if (presenter != null) {
                presenter.dismissDialogs();
            }

            presenter = activity.presenter;
            if (presenter != null) {
                presenter.setLoading(true);
            }

            presenter = activity.presenter;
            if (presenter != null) {
                presenter.setSkipVisible(false);
            }
        }

    }

    public NetworkStateListener(SplashActivity activity) {
        this.activity = activity;
    }
}
