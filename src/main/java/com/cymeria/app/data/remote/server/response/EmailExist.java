/*
 * Payload with one boolean read from the isEmailExists key. Being primitive, it stays false when
 * the key is absent.
 */
package com.cymeria.app.data.remote.server.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EmailExist {
    @JsonProperty("isEmailExists")
    private boolean emailExists;

    public boolean isEmailExists() {
        return emailExists;
    }

    public void setEmailExists(boolean emailExists) {
        this.emailExists = emailExists;
    }
}
