/*
 * Jackson-mapped set of six version and serial strings for the robot's units, nested under
 * robotVersion by VersionsAdapter. Each string is stored exactly as received, with no parsing or
 * checks, and the getters return the same strings.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Serialization writes the keys in the listed order, from muHwVersion first to ledSwVersion last,
 * and skips any key left null, whatever the order of the accessors below.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "muHwVersion",
        "muSwVersion",
        "mluSn",
        "mluSwVersion",
        "ledHwVersion",
        "ledSwVersion"
})
public class RobotVersionAdapter {

    // The fields are unannotated, so the JSON key names come from the annotated accessors.
    // Renaming a field alone therefore does not change the wire format.
    private String muHwVersion;
    private String muSwVersion;
    private String mluSn;
    private String mluSwVersion;
    private String ledHwVersion;
    private String ledSwVersion;

    @JsonProperty("ledHwVersion")
    public String getLedHwVersion() {
        return ledHwVersion;
    }

    @JsonProperty("ledSwVersion")
    public String getLedSwVersion() {
        return ledSwVersion;
    }

    @JsonProperty("mluSn")
    public String getMluSn() {
        return mluSn;
    }

    @JsonProperty("mluSwVersion")
    public String getMluSwVersion() {
        return mluSwVersion;
    }

    @JsonProperty("muHwVersion")
    public String getMuHwVersion() {
        return muHwVersion;
    }

    @JsonProperty("muSwVersion")
    public String getMuSwVersion() {
        return muSwVersion;
    }

    @JsonProperty("ledHwVersion")
    public void setLedHwVersion(String ledHwVersion) {
        this.ledHwVersion = ledHwVersion;
    }

    @JsonProperty("ledSwVersion")
    public void setLedSwVersion(String ledSwVersion) {
        this.ledSwVersion = ledSwVersion;
    }

    @JsonProperty("mluSn")
    public void setMluSn(String mluSn) {
        this.mluSn = mluSn;
    }

    @JsonProperty("mluSwVersion")
    public void setMluSwVersion(String mluSwVersion) {
        this.mluSwVersion = mluSwVersion;
    }

    @JsonProperty("muHwVersion")
    public void setMuHwVersion(String muHwVersion) {
        this.muHwVersion = muHwVersion;
    }

    @JsonProperty("muSwVersion")
    public void setMuSwVersion(String muSwVersion) {
        this.muSwVersion = muSwVersion;
    }
}
