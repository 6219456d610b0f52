/*
 * Response whose Data object is an EmailExist, next to the inherited Status and Alert keys.
 */
package com.cymeria.app.data.remote.server.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EmailExistResponse extends CymeriaResponse {
    @JsonProperty("Data")
    private EmailExist data;

    public EmailExist getData() {
        return data;
    }

    public void setData(EmailExist data) {
        this.data = data;
    }
}
