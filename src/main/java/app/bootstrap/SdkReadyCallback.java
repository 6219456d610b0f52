/*
 * Runs when the Marketing Cloud SDK is ready and hands inbox state to InboxManager. It stores the
 * SDK's inbox message manager and rebuilds InboxManager.inboxMessages from the SDK's cached
 * messages. It then opens every message whose id was queued in InboxManager.selectedIds and
 * empties that queue. The finish action runs last, after this state is in place.
 */
package app.bootstrap;

import com.cymeria.app.data.model.CymeriaInbox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import com.salesforce.marketingcloud.MarketingCloudSdk;

public final class SdkReadyCallback implements MarketingCloudSdk.WhenReadyListener {

    public final kotlin.jvm.functions.Function0<kotlin.Unit> finishAction;

    @Override
    public void ready(MarketingCloudSdk sdk) {
        kotlin.jvm.functions.Function0<kotlin.Unit> finish = finishAction;

        // Stored statically so other code can reach the inbox; it may be null, and each later read
        // checks it.
        InboxManager.listener = sdk.getInboxMessageManager();

        // Fill In-Memory global variable with data from Inbox Cache
        InboxManager.inboxMessages = new ArrayList<>();
        // The list was already replaced above, even without a manager, so messages from an earlier
        // callback never remain.
        if (InboxManager.listener != null) {
            Boolean hasMessages = null;
            Collection messageCollection = InboxManager.listener.getMessages();
            if (messageCollection != null) {
                hasMessages = !messageCollection.isEmpty();
            }
            if (Objects.requireNonNull(hasMessages)) {
                if (InboxManager.listener != null) {
                    Iterable messages = InboxManager.listener.getMessages();
                    if (messages != null) {
                        for (com.salesforce.marketingcloud.messages.inbox.InboxMessage message : (Iterable<com.salesforce.marketingcloud.messages.inbox.InboxMessage>) messages) {
                            // Each message is wrapped with false as the first argument, in the
                            // order the SDK's collection returns them.
                            InboxManager.inboxMessages.add(new CymeriaInbox(false, message));
                        }
                    }
                }
            }
        }

        // open the selected messages, then clear the selection
        if (InboxManager.selectedIds != null && !InboxManager.selectedIds.isEmpty()) {
            for (String id : InboxManager.selectedIds) {
                InboxManager.INSTANCE.openInboxMessage(id);
            }
            // Clearing after the loop keeps the iteration valid and means each queued id is opened
            // once per ready callback.
            InboxManager.selectedIds.clear();
        }
        // Reached only when nothing above throws, so whoever waits on it sees the inbox already
        // loaded.
        finish.invoke();
    }

    public SdkReadyCallback(kotlin.jvm.functions.Function0<kotlin.Unit> finishAction) {
        this.finishAction = finishAction;
    }

}
