package app.bootstrap;

import com.cymeria.app.data.model.CymeriaInbox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import l.k.a.f;

public final class SdkReadyCallback implements f.b {

    public final n.x.c.a finishAction;

    @Override
    public void a(f sdk) {
        n.x.c.a finish = finishAction;

        // The listener is refreshed on every ready callback.
        InboxManager.listener = sdk.h;

        // Fill In-Memory global variable with data from Inbox Cache
        InboxManager.inboxMessages = new ArrayList<>();
        if (InboxManager.listener != null) {
            Boolean hasMessages = null;
            Collection messageCollection = InboxManager.listener.c();
            if (messageCollection != null) {
                hasMessages = !messageCollection.isEmpty();
            }
            // If c() returned null, hasMessages stays null and requireNonNull throws here.
            if (Objects.requireNonNull(hasMessages)) {
                if (InboxManager.listener != null) {
                    Iterable messages = InboxManager.listener.c();
                    if (messages != null) {
                        for (l.k.a.s.q.b message : (Iterable<l.k.a.s.q.b>) messages) {
                            InboxManager.inboxMessages.add(new CymeriaInbox(false, message));
                        }
                    }
                }
            }
        }

        // open the selected messages, then clear the selection
        if (InboxManager.selectedIds != null && !InboxManager.selectedIds.isEmpty()) {
            for (String id : InboxManager.selectedIds) {
                InboxManager.instance.openInboxMessage(id);
            }
            // Clearing after opening keeps a later callback from reopening the same ids.
            InboxManager.selectedIds.clear();
        }
        // Always runs last, after the cache is loaded and the selected messages are opened.
        finish.invoke();
    }

    public SdkReadyCallback(n.x.c.a finishAction) {
        this.finishAction = finishAction;
    }

}
