/*
 * Click handler that starts NotificationsActivity and puts NotificationsListFragment's class under
 * the EXTRA_FRAGMENT key, the same key that DashboardPresenter and LogoutConsumer use with
 * SetupActivity.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.home.notifications.NotificationsActivity;

import app.webview.events.NotificationsListFragment;

public final class NotificationsOpenClickListener implements View.OnClickListener {
    public NotificationsOpenClickListener(HomeActivity homeActivity) {
        this.activity=homeActivity;
    }

    public final HomeActivity activity;

    @Override
    public final void onClick(final View view) {
        final HomeActivity activity=this.activity;
        Intent intent=new Intent(activity, NotificationsActivity.class);
        intent.putExtra("EXTRA_FRAGMENT", NotificationsListFragment.class);
        // Home is not finished, so Back from the notifications screen returns to it.
        activity.startActivity(intent);
    }
}
