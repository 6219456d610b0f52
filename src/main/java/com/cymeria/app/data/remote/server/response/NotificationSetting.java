package com.cymeria.app.data.remote.server.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One push-notification setting: its key, the label and description shown, and "Yes" or "No".
 */
public class NotificationSetting {

    @JsonProperty("name")
    private String name;

    @JsonProperty("label")
    private String label;

    @JsonProperty("description")
    private String description;

    @JsonProperty("value")
    private String value;

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }
}
