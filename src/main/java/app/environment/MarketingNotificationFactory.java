/*
 * Builds the system notification for each incoming Marketing Cloud push. Before building, it
 * records the message in InboxManager.lastNotification, emits it on
 * InboxManager.notificationSubject and sets the launcher badge. A tap opens the splash screen, or,
 * when the push carries an InboxPageId key, NotificationsActivity hosting NotificationWebFragment
 * with the page id, message id and date. The SDK's default channel and builder are used, and the
 * tap intent is wrapped by the SDK for open tracking.
 */
package app.environment;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.cymeria.app.R;
import com.cymeria.app.app.CymeriaApplication;
import com.cymeria.app.module.main.home.notifications.NotificationsActivity;
import com.cymeria.app.module.splash.SplashActivity;
import com.salesforce.marketingcloud.notifications.NotificationMessage;

import app.bootstrap.InboxManager;
import app.bootstrap.prefs.AppPreferences;
import app.webview.dialog.NotificationWebFragment;
import io.reactivex.subjects.PublishSubject;

import java.util.Random;

import com.salesforce.marketingcloud.notifications.NotificationManager;

public final class MarketingNotificationFactory implements NotificationManager.NotificationBuilder {

    public final CymeriaApplication application;

    public MarketingNotificationFactory(CymeriaApplication application) {
        this.application = application;
    }

    @Override
    public NotificationCompat.Builder setupNotificationBuilder(Context context, final NotificationMessage notificationMessage) {

        InboxManager.lastNotification = notificationMessage;
        if (notificationMessage != null) {
            PublishSubject<NotificationMessage> subject = InboxManager.notificationSubject;
            subject.onNext(notificationMessage);
        }
        // The badge shows the stored unread count plus one; the stored count is not changed here,
        // so with 3 stored every push shows 4.
        me.leolin.shortcutbadger.ShortcutBadger.applyCount(application, AppPreferences.instance.preferences.getInt("unread_messages", 0) + 1);


        // A random request code gives each notification its own PendingIntent; with
        // FLAG_UPDATE_CURRENT, a shared code would let a later push overwrite the extras of an
        // earlier one.
        int requestCode = new Random().nextInt();
        String deepLink = (String) notificationMessage.customKeys().get("deepLink");
        // Only InboxPageId decides the tap target; absent keys read as null.
        String inboxMessageText = (String) notificationMessage.customKeys().get("InboxPageId");
        String inboxDate = (String) notificationMessage.customKeys().get("InboxDate");

        // Intent to launch app when user taps notification
        Intent intent = new Intent(context, SplashActivity.class);
        PendingIntent openAppIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (inboxMessageText != null) {
            Bundle b = new Bundle();
            b.putString("inboxMessage", inboxMessageText);
            b.putString("id", notificationMessage.id());
            b.putString("inboxDate", inboxDate);
            b.putBoolean("outSide", true);
            Intent i = new Intent(context, NotificationsActivity.class);
            i.putExtra("EXTRA_FRAGMENT", NotificationWebFragment.class);
            i.putExtra("EXTRA_FRAGMENT_BUNDLE", b);
            openAppIntent = PendingIntent.getActivity(context, requestCode, i, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The channel is created before the builder uses the SDK's default channel id, since
        // Android 8 and later do not show notifications posted to a channel that does not exist.
        NotificationManager.createDefaultNotificationChannel(context, false);
        NotificationCompat.Builder builder = NotificationManager.getDefaultNotificationBuilder(context, notificationMessage, "com.salesforce.marketingcloud.DEFAULT_CHANNEL", R.mipmap.ic_launcher);
        // The SDK wraps openAppIntent so it can record the open before forwarding to the chosen
        // screen.
        builder.setContentIntent(NotificationManager.redirectIntentForAnalytics(context, openAppIntent, notificationMessage, true));

        // you may customize the notification just before it is being displayed to the user.
        builder.setSmallIcon(R.mipmap.ic_launcher);

        return builder;
    }
}
