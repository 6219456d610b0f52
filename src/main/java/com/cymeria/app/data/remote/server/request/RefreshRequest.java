/*
 * Request body for a refresh token and the user's email, written as refresh_token and Email.
 */
package com.cymeria.app.data.remote.server.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RefreshRequest {

    @JsonProperty("refresh_token")
    private String refreshToken;

    @JsonProperty("Email")
    private String userEmail;

    /**
     * The token comes first, then the email. Both are strings, so a swap still compiles and sends
     * each value under the other key.
     */
    public RefreshRequest(String refreshToken, String userEmail) {
        this.refreshToken = refreshToken;
        this.userEmail = userEmail;
    }

    @JsonProperty("refresh_token")
    public String getRefreshToken() {
        return refreshToken;
    }

    @JsonProperty("Email")
    public String getUserEmail() {
        return userEmail;
    }
    @JsonProperty("refresh_token")
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
    @JsonProperty("Email")
    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
}
