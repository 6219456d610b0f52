/*
 * Jackson-bound holder of a robot name, a link string and two flags. They are written and read
 * under the JSON keys RobotName, ffiLINK, isReg and isCurrLowerThenX rather than under the Java
 * field names.
 */
package com.cymeria.app.data.model.user;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpsertUser {

    @JsonProperty("RobotName")
    private String robotName;

    @JsonProperty("isReg")
    private boolean isRegistered;

    @JsonProperty("ffiLINK")
    private String ffiLink;

    /**
     * Starts false, so it stays false when incoming JSON lacks the key.
     */
    @JsonProperty("isCurrLowerThenX")
    private boolean isLowerThan = false;

    public String getFfiLink() {
        return ffiLink;
    }

    public String getRobotName() {
        return robotName;
    }

    public boolean isLowerThan() {
        return isLowerThan;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public void setFfiLink(String ffiLink) {
        this.ffiLink = ffiLink;
    }

    public void setLowerThan(boolean lowerThan) {
        isLowerThan = lowerThan;
    }

    public void setRegistered(boolean registered) {
        isRegistered = registered;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }
}
