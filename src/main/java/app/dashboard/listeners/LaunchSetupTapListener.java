/*
 * Tap handler that sends each tap to the dashboard presenter's navigateOnStart, which chooses
 * between setup, sign-up and terms.
 */
package app.dashboard.listeners;

import android.view.View;

import com.cymeria.app.module.dashboard.DashboardActivity;

public final class LaunchSetupTapListener implements View.OnClickListener {
    public LaunchSetupTapListener(final DashboardActivity dashboardActivity) {
        this.activity = dashboardActivity;
    }

    public final DashboardActivity activity;

    @Override
    public final void onClick(View view) {
        // Cast needed because navigateOnStart is declared on DashboardPresenter, not on
        // DashboardPresenterContract.
        DashboardPresenter presenter=(DashboardPresenter)activity.presenter;
        presenter.navigateOnStart();
    }
}
