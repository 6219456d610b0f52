/*
 * Jackson-mapped root of the version report, nesting PwsVersionAdapter under pwsVersion and
 * RobotVersionAdapter under robotVersion. Jackson builds each nested object through that class's
 * own annotated setters.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A section that is missing stays null and is left out on output, so a report holding only robot
 * versions writes just robotVersion.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "pwsVersion",
        "robotVersion"
})
public class VersionsAdapter {

    @JsonProperty("pwsVersion")
    private PwsVersionAdapter pwsVersion;
    @JsonProperty("robotVersion")
    private RobotVersionAdapter robotVersion;

    @JsonProperty("pwsVersion")
    public PwsVersionAdapter getPwsVersion() {
        return pwsVersion;
    }

    @JsonProperty("robotVersion")
    public RobotVersionAdapter getRobotVersion() {
        return robotVersion;
    }

    @JsonProperty("pwsVersion")
    public void setPwsVersion(PwsVersionAdapter pwsVersion) {
        this.pwsVersion = pwsVersion;
    }

    @JsonProperty("robotVersion")
    public void setRobotVersion(RobotVersionAdapter robotVersion) {
        this.robotVersion = robotVersion;
    }

}
