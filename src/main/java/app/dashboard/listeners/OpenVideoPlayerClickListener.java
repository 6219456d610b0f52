/*
 * Click handler that starts VideoPlayerActivity from the dashboard with a plain intent that
 * carries no extras.
 */
package app.dashboard.listeners;

import android.content.Intent;
import android.view.View;

import com.cymeria.app.module.dashboard.DashboardActivity;
import com.cymeria.app.module.dashboard.VideoPlayerActivity;

public final class OpenVideoPlayerClickListener implements View.OnClickListener {
    public OpenVideoPlayerClickListener(DashboardActivity dashboardActivity) {
        this.activity=dashboardActivity;
    }
    public final DashboardActivity activity;

    @Override
    public final void onClick(View view) {
        final DashboardActivity activity = this.activity;
        // The dashboard is not finished, so leaving the player returns to it.
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        activity.startActivity(intent);
    }
}
