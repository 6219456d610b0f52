/*
 * Response whose Data key carries a User, with the same shape and accessor names as
 * UpsertWifiLaterResponse.
 */
package com.cymeria.app.data.remote.server.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.cymeria.app.data.model.user.User;

public class UserDetails extends CymeriaResponse {

    @JsonProperty("Data")
    private User data;

    public UserDetails() {
    }


    public User getUserData() {
        return data;
    }

    public void setUserData(User data) {
        this.data = data;
    }
}
