/*
 * Click handler that passes its DashboardActivity to LogUtils.openLocationSettings on every click,
 * whichever view was clicked.
 */
package app.dashboard.listeners;

import app.scan.LogUtils;
import android.view.View;

import com.cymeria.app.module.dashboard.DashboardActivity;

public final class DashboardActionClickListener implements
    View.OnClickListener {

    public DashboardActionClickListener(final DashboardActivity dashboardActivity) {
        this.activity = dashboardActivity;
    }

    /**
     * Set once in the constructor and read on each click.
     */
    public final DashboardActivity activity;

    @Override
    public final void onClick(
        View view) {
        final DashboardActivity activity = this.activity;
        LogUtils.openLocationSettings(activity);
    }

}
