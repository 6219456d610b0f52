/*
 * Rx consumer that shows an incoming NotificationMessage in the home activity's alert view. It
 * sets the message as current, fills the title and body from its custom keys, and then opens the
 * alert.
 */
package app.home;

import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.home.notifications.NotificationAlertView;
import com.salesforce.marketingcloud.notifications.NotificationMessage;

import io.reactivex.functions.Consumer;

import java.util.Map;

public final class NotificationMessageConsumer implements Consumer {
    public NotificationMessageConsumer(final HomeViewContract homeViewContract) {
        this.view=homeViewContract;
    }

    public final HomeViewContract view;

    @Override
    public final void accept(final Object object) {
        final NotificationMessage notificationMessage=(NotificationMessage)object;
        final HomeViewContract homeViewContract=this.view;
        HomeActivity homeActivity=(HomeActivity)homeViewContract;

        homeActivity.notificationAlertView.setCurrentNotification(notificationMessage);

        // The title comes from the InboxTitle custom key and the body from InboxText; a missing
        // key passes null to the setter.
        homeActivity.notificationAlertView.setTitleText((String)(notificationMessage.customKeys()).get("InboxTitle"));

        NotificationAlertView notificationAlertView= homeActivity.notificationAlertView;

        Map extras = notificationMessage.customKeys();

        String str = "InboxText";

        notificationAlertView.setContentText((String)extras.get(str));

        // Runs last, so the alert opens only after its content has been set.
        homeActivity.toggleNotificationAlert(true);


    }
}
