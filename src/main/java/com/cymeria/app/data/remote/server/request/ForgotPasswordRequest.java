/*
 * Request body set once by the constructor. It has no accessors, so Jackson reaches the three
 * private fields through their annotations and writes Email, MsgKey and Language.
 */
package com.cymeria.app.data.remote.server.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ForgotPasswordRequest {
    @JsonProperty("Email")
    private String email;
    @JsonProperty("MsgKey")
    private String msgKey;
    @JsonProperty("Language")
    private String language;

    public ForgotPasswordRequest(String email, String msgKey, String language) {
        this.email = email;
        this.msgKey = msgKey;
        this.language = language;
    }
}
