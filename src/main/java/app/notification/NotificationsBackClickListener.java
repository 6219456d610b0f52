/*
 * Click listener that forwards a tap to the NotificationsActivity's onBackPressed, so the
 * on-screen back control runs the activity's own back handling.
 */
package app.notification;

import android.view.View;

import com.cymeria.app.module.main.home.notifications.NotificationsActivity;

public final class NotificationsBackClickListener implements View.OnClickListener {
    public final NotificationsActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public NotificationsBackClickListener(NotificationsActivity activity) {
        this.activity = activity;
    }
}
