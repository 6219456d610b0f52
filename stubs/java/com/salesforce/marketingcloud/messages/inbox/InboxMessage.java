// Stand-in for the Marketing Cloud SDK's inbox message (SDK not served here): only the members the app calls.
package com.salesforce.marketingcloud.messages.inbox;

import java.util.Map;

public class InboxMessage {
    private final String id;
    private final Map<String, String> customKeys;
    boolean read;

    public InboxMessage(String id, Map<String, String> customKeys) {
        this.id = id;
        this.customKeys = customKeys;
    }

    public String id() { return id; }

    public boolean read() { return read; }

    public Map<String, String> customKeys() { return customKeys; }
}
