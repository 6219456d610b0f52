/*
 * Jackson-mapped pair of PWS hardware and software version strings, nested under pwsVersion by
 * VersionsAdapter.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "pwsHwVersion",
        "pwsSwVersion"
})
public class PwsVersionAdapter {

    // These fields carry no annotation, so Jackson reaches them through the annotated accessors.
    // The strings are stored exactly as received, with no parsing.
    private String pwsHwVersion;
    private String pwsSwVersion;

    @JsonProperty("pwsHwVersion")
    public String getPwsHwVersion() {
        return pwsHwVersion;
    }

    @JsonProperty("pwsSwVersion")
    public String getPwsSwVersion() {
        return pwsSwVersion;
    }

    @JsonProperty("pwsHwVersion")
    public void setPwsHwVersion(String pwsHwVersion) {
        this.pwsHwVersion = pwsHwVersion;
    }

    @JsonProperty("pwsSwVersion")
    public void setPwsSwVersion(String pwsSwVersion) {
        this.pwsSwVersion = pwsSwVersion;
    }
}
