/*
 * Click handler that asks the dashboard's presenter to pick and open the next screen through
 * navigateOnStart.
 */
package app.dashboard.listeners;

import android.view.View;

import com.cymeria.app.module.dashboard.DashboardActivity;

public final class LaunchSetupClickListener implements View.OnClickListener {
    public LaunchSetupClickListener(DashboardActivity dashboardActivity) {
        this.activity=dashboardActivity;
    }

    public final DashboardActivity activity;

    @Override
    public final void onClick(View view) {
        // The activity's presenter field is cast to DashboardPresenter, so it must hold that class
        // when the click arrives.
        DashboardPresenter presenter=(DashboardPresenter)activity.presenter;
        presenter.navigateOnStart();
    }
}
