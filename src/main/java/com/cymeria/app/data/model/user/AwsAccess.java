/*
 * Carries four string values that Jackson reads from and writes to JSON under the keys
 * AccessKeyId, SecretAccessKey, Token and TokenExpiration; the class only stores them and runs no
 * checks on them.
 */
package com.cymeria.app.data.model.user;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AwsAccess {

    @JsonProperty("AccessKeyId")
    private String AccessKeyId;

    @JsonProperty("SecretAccessKey")
    private String SecretAccessKey;

    @JsonProperty("Token")
    private String Token;

    /**
     * Kept as an unparsed string, so any comparison against the current time is left to the
     * caller.
     */
    @JsonProperty("TokenExpiration")
    private String TokenExpiration;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getSecretAccessKey() {
        return SecretAccessKey;
    }

    public String getToken() {
        return Token;
    }

    public String getTokenExpiration() {
        return TokenExpiration;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public void setSecretAccessKey(String secretAccessKey) {
        SecretAccessKey = secretAccessKey;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setTokenExpiration(String tokenExpiration) {
        TokenExpiration = tokenExpiration;
    }
}
