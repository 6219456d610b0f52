// Stand-in for the Marketing Cloud push/inbox SDK (com.salesforce.marketingcloud:marketingcloudsdk,
// not served here): only the members the app calls. No server: the inbox holds what is added locally.
package com.salesforce.marketingcloud;

import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;

public class MarketingCloudSdk {
    private static MarketingCloudSdk instance;
    private static int logLevel = android.util.Log.WARN;
    private static MCLogListener logListener;

    private final InboxMessageManager inboxMessageManager = new InboxMessageManager();
    private final RegistrationManager registrationManager = new RegistrationManager();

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
