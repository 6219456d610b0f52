/*
 * Login request body with Email and password keys, which Jackson writes from the annotated private
 * fields because the class has no accessors.
 */
package com.cymeria.app.data.remote.server.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TechLoginRequest {

    @JsonProperty("Email")
    private String email;

    @JsonProperty("password")
    private String password;

    public TechLoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
