// Stand-in for the Marketing Cloud SDK's inbox (SDK not served here): only the members the app calls.
// Messages live in memory: the run supplies them (addMessage); listeners hear of each change.
package com.salesforce.marketingcloud.messages.inbox;

import java.util.ArrayList;
import java.util.List;

public class InboxMessageManager {
    private final List<InboxMessage> messages = new ArrayList<>();
    private final List<InboxResponseListener> listeners = new ArrayList<>();

    public interface InboxResponseListener {
        void onInboxMessagesChanged(List<InboxMessage> messages);
    }

    public List<InboxMessage> getMessages() { return new ArrayList<>(messages); }

    public int getUnreadMessageCount() {
        int count = 0;
        for (InboxMessage message : messages) {
            if (!message.read) count++;
        }
        return count;
    }

    public void setMessageRead(InboxMessage message) {
        if (!message.read) {
            message.read = true;
            changed();
        }
    }

    /** Opening a message from a push or a link reads it. */
    public void openMessage(InboxMessage message) {
        setMessageRead(message);
    }

    /** A message reaches the inbox (the SDK would fetch it from its server). */
    public void addMessage(InboxMessage message) {
        messages.add(message);
        changed();
    }

    public void deleteMessage(InboxMessage message) {
        if (messages.remove(message)) changed();
    }

    public void registerInboxResponseListener(InboxResponseListener listener) {
        listeners.add(listener);
    }

    public void unregisterInboxResponseListener(InboxResponseListener listener) {
        listeners.remove(listener);
    }

    private void changed() {
        for (InboxResponseListener listener : new ArrayList<>(listeners)) {
            listener.onInboxMessagesChanged(getMessages());
        }
    }
}
