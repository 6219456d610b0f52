package com.cymeria.app.data.remote.server.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Login body: the user's e-mail and password, keyed like TechLoginRequest.
 */
public class LoginRequest {

    @JsonProperty("Email")
    private String email;

    @JsonProperty("password")
    private String password;

    public LoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
