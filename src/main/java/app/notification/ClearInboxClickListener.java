/*
 * Deletes the selected inbox message when clicked, working only through static state in
 * InboxManager. If the activity has a presenter, it takes InboxManager.currentInbox. It asks the
 * inbox message manager to delete that message, then removes the matching entry from the local
 * InboxManager.inboxMessages list. Finally it emits true on refreshSubject so subscribers reload.
 * Without a presenter the click does nothing.
 */
package app.notification;

import android.view.View;

import com.cymeria.app.data.model.CymeriaInbox;
import com.cymeria.app.module.main.home.notifications.NotificationsActivity;

import java.util.Iterator;
import java.util.Objects;

import app.bootstrap.InboxManager;

import kotlin.jvm.internal.Intrinsics;

public final class ClearInboxClickListener implements View.OnClickListener {
    public final NotificationsActivity activity;

    @Override
    public final void onClick(View view) {
        ViewState presenter = this.activity.getPresenter();
        if (presenter != null) {
            // Throws NullPointerException when the mode is null, which stops the click before
            // anything is deleted.
            Objects.requireNonNull(presenter.getMode());
            com.salesforce.marketingcloud.messages.inbox.InboxMessage selectedMessage = InboxManager.currentInbox;
            if (selectedMessage != null) {
                //  Delete the selected message from the inbox and from the local list
                com.salesforce.marketingcloud.messages.inbox.InboxMessageManager inbox = InboxManager.listener;
                if (inbox != null) {
                    inbox.deleteMessage(selectedMessage);
                }
                // Linear search that compares each entry's wrapped message with currentInbox using
                // null-aware equality and stops at the first match. For entries [a, b, c] where b
                // wraps currentInbox, foundIndex becomes 1.
                Iterator<CymeriaInbox> iterator = InboxManager.inboxMessages.iterator();
                int index = 0;
                int foundIndex = -1;
                while (iterator.hasNext()) {
                    if (Intrinsics.areEqual(iterator.next().getInboxMessage(), InboxManager.currentInbox)) {
                        foundIndex = index;
                        break;
                    }
                    index++;
                }
                if (foundIndex != -1) {
                    // Removes by index, so only the first matching entry goes; a later duplicate
                    // stays in the list.
                    InboxManager.inboxMessages.remove(foundIndex);
                }
            }
            // Runs whenever a presenter exists, even when no message was selected.
            InboxManager.refreshSubject.onNext(Boolean.TRUE);
        }
    }

    public ClearInboxClickListener(NotificationsActivity activity) {
        this.activity = activity;
    }
}
