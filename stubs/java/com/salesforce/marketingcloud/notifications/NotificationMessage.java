// Stand-in for the Marketing Cloud SDK's push message (SDK not served here): only the members the app calls.
package com.salesforce.marketingcloud.notifications;

import java.util.Map;

public class NotificationMessage {
    private final String id;
    private final String title;
    private final String alert;
    private final Map<String, String> customKeys;

    public NotificationMessage(String id, String title, String alert, Map<String, String> customKeys) {
        this.id = id;
        this.title = title;
        this.alert = alert;
        this.customKeys = customKeys;
    }

    public String id() { return id; }

    public String title() { return title; }

    public String alert() { return alert; }

    public Map<String, String> customKeys() { return customKeys; }
}
