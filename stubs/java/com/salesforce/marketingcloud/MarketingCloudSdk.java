// Stand-in for the Marketing Cloud push/inbox SDK (com.salesforce.marketingcloud:marketingcloudsdk,
// not served here): only the members the app calls. No server: the inbox holds what is added locally.
package com.salesforce.marketingcloud;

import android.content.Context;

import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;
import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.notifications.NotificationMessage;
import com.salesforce.marketingcloud.registration.RegistrationManager;

public class MarketingCloudSdk {
    private static MarketingCloudSdk instance;
    private static int logLevel = android.util.Log.WARN;
    private static MCLogListener logListener;

    private final InboxMessageManager inboxMessageManager = new InboxMessageManager();
    private final RegistrationManager registrationManager = new RegistrationManager();
    private Context context;
    private NotificationManager.NotificationBuilder notificationBuilder;

    public interface InitializationListener {
        void complete(InitializationStatus status);
    }

    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    public static synchronized MarketingCloudSdk getInstance() {
        if (instance == null) {
            instance = new MarketingCloudSdk();
        }
        return instance;
    }

    /** Starts the SDK with the app's notification builder; the stand-in has nothing to fetch, so it completes at once. */
    public static void init(Context context, NotificationManager.NotificationBuilder builder, InitializationListener listener) {
        MarketingCloudSdk sdk = getInstance();
        sdk.context = context.getApplicationContext();
        sdk.notificationBuilder = builder;
        listener.complete(new InitializationStatus(InitializationStatus.Status.SUCCESS, null));
    }

    /** A push arrives: the app's builder makes the notification, which is posted as the SDK would. */
    public void deliver(NotificationMessage message) {
        android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(message.id().hashCode(), notificationBuilder.setupNotificationBuilder(context, message).build());
    }

    /** The stand-in is ready at once, so the listener is called on the caller's thread. */
    public static void requestSdk(WhenReadyListener listener) {
        listener.ready(getInstance());
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setLogListener(MCLogListener listener) {
        logListener = listener;
    }

    public InboxMessageManager getInboxMessageManager() {
        return inboxMessageManager;
    }

    public RegistrationManager getRegistrationManager() {
        return registrationManager;
    }
}
