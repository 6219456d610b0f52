/*
 * Request body that Jackson serializes from its private fields under the keys Email, lat and lon.
 * The constructor takes latitude and longitude as strings, so callers format them.
 */
package com.cymeria.app.data.remote.server.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user's location, sent as text, keyed by e-mail.
 */
public class LocationRequest {

    @JsonProperty("Email")
    private String email;

    @JsonProperty("lat")
    private String latitude;

    @JsonProperty("lon")
    private String longitude;

    public LocationRequest(String email, String latitude, String longitude) {
        this.email = email;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
