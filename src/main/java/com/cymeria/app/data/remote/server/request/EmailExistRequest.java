/*
 * Request body with one public field, sent by Jackson under the Email key.
 */
package com.cymeria.app.data.remote.server.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EmailExistRequest {
    @JsonProperty("Email")
    public String email ;

    public EmailExistRequest(String email) {
        this.email = email;
    }
}
