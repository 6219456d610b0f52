/*
 * Listener for NotificationAlertView that keeps the home activity given at construction and
 * declares no methods of its own.
 */
package app.home;

import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.home.notifications.NotificationAlertView;

public class NotificationAlertListener implements NotificationAlertView.Listener {
    public NotificationAlertListener(final HomeActivity homeActivity) {
        this.activity=homeActivity;
    }

    public final HomeActivity activity;
}
