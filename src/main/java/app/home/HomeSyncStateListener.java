/*
 * Inbox listener that calls updateMessageBadge on the home activity whenever inbox messages
 * change; the list passed in is not read.
 */
package app.home;

import com.cymeria.app.module.main.home.HomeActivity;

import java.util.List;

public final class HomeSyncStateListener implements com.salesforce.marketingcloud.messages.inbox.InboxMessageManager.InboxResponseListener {
    public HomeSyncStateListener(HomeActivity homeActivity) {
        this.activity=homeActivity;
    }

    public final HomeActivity activity;

    @Override
    public final void onInboxMessagesChanged(final List readStatuses) {
        final HomeActivity activity=this.activity;
        activity.updateMessageBadge();
    }
}
