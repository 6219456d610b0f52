/*
 * Request body for social sign-in, set once through the constructor. It has no getters, so Jackson
 * reads the values through these annotated fields.
 */
package com.cymeria.app.data.remote.server.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Social sign-in body: the provider's token, the provider name and the profile it gave.
 */
public class SocialRequest {

    /**
     * The keys start with a capital, unlike the field names, so renaming a field leaves the JSON
     * unchanged.
     */
    @JsonProperty("Token")
    private String token;

    @JsonProperty("Provider")
    private String provider;

    @JsonProperty("Email")
    private String email;

    @JsonProperty("FirstName")
    private String firstName;

    @JsonProperty("LastName")
    private String lastName;

    public SocialRequest(String token, String provider, String email, String firstName, String lastName) {
        this.token = token;
        this.provider = provider;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
