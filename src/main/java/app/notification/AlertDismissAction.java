/*
 * RxJava Action that hides the home notification alert. When run, it reads the alert view's
 * listener and, if one is set, tells the HomeActivity held by that listener to turn the alert off.
 */
package app.notification;

import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.home.notifications.NotificationAlertView;

import io.reactivex.functions.Action;

import app.home.NotificationAlertListener;

public final class AlertDismissAction implements Action {
    public final NotificationAlertView alertView;

    @Override
    public final void run() {
        NotificationAlertView.Listener listener = this.alertView.getListener();
        if (listener != null) {
            // The cast assumes the listener is a NotificationAlertListener; any other Listener
            // type throws ClassCastException.
            HomeActivity activity = ((NotificationAlertListener) listener).activity;
            activity.toggleNotificationAlert(false);
        }
    }

    public AlertDismissAction(NotificationAlertView alertView) {
        this.alertView = alertView;
    }
}
