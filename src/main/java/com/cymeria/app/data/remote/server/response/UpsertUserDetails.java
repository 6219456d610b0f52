/*
 * Response whose Data key holds an UpsertUser. The getter is named getUpsertUserData and the
 * setter setUserData, and both act on the same field.
 */
package com.cymeria.app.data.remote.server.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.cymeria.app.data.model.user.UpsertUser;

public class UpsertUserDetails  extends CymeriaResponse {

    @JsonProperty("Data")
    private UpsertUser data;

    public UpsertUserDetails() {
    }


    public UpsertUser getUpsertUserData() {
        return data;
    }

    public void setUserData(UpsertUser data) {
        this.data = data;
    }
}
