/*
 * Response whose Data key holds a User object, read through getUserData beside the inherited
 * Status and Alert.
 */
package com.cymeria.app.data.remote.server.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.cymeria.app.data.model.user.User;

public class UpsertWifiLaterResponse extends CymeriaResponse {

    @JsonProperty("Data")
    private User data;

    public UpsertWifiLaterResponse() {
    }


    public User getUserData() {
        return data;
    }

    public void setUserData(User data) {
        this.data = data;
    }
}
