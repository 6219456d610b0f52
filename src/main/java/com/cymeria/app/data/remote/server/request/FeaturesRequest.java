/*
 * Request body of four strings that Jackson writes as id, AppKey, SecurityStamp and SERNUM. Each
 * field, its getter and its setter carry the same key, so they form one JSON property per key.
 */
package com.cymeria.app.data.remote.server.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FeaturesRequest {
    @JsonProperty("id")
    private String id;
    @JsonProperty("AppKey")
    private String appKey;
    @JsonProperty("SecurityStamp")
    private String securityStamp;
    @JsonProperty("SERNUM")
    private String sernum;

    /**
     * Parameter order is id, appKey, securityStamp, sernum. ValidateTokenRequest takes the first
     * three in a different order and spells the key Id, so values must not be copied across by
     * position.
     */
    public FeaturesRequest(String id, String appKey, String securityStamp, String sernum) {
        this.id = id;
        this.appKey = appKey;
        this.securityStamp = securityStamp;
        this.sernum = sernum;
    }

    @JsonProperty("AppKey")
    public String getAppKey() {
        return appKey;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("SecurityStamp")
    public String getSecurityStamp() {
        return securityStamp;
    }

    @JsonProperty("SERNUM")
    public String getSernum() {
        return sernum;
    }

    @JsonProperty("AppKey")
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("SecurityStamp")
    public void setSecurityStamp(String securityStamp) {
        this.securityStamp = securityStamp;
    }

    @JsonProperty("SERNUM")
    public void setSernum(String sernum) {
        this.sernum = sernum;
    }
}
