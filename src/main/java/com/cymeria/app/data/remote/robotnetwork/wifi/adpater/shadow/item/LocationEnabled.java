package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Desired-shadow item that turns the robot's live location points on or off; written as the bare
 * boolean under "locationEnabled".
 */
public class LocationEnabled {

    private final boolean enabled;

    public LocationEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @JsonValue
    public boolean isEnabled() {
        return enabled;
    }
}
