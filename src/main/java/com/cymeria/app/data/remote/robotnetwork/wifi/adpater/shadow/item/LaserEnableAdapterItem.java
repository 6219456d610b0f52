/*
 * Jackson-mapped holder for three nullable on/off flags, laser1, laser2 and broadway, which are
 * read and written through annotated getters and setters that contain no logic.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * NON_NULL drops any flag left null when serializing, so an object with only laser1 set writes
 * just that key. The property order fixes the key sequence when more than one flag is present.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "laser1",
        "laser2",
        "broadway"
})
public class LaserEnableAdapterItem {

    @JsonProperty("laser1")
    private Boolean laser1;
    @JsonProperty("laser2")
    private Boolean laser2;
    @JsonProperty("broadway")
    private Boolean broadway;

    @JsonProperty("broadway")
    public Boolean getBroadway() {
        return broadway;
    }

    @JsonProperty("laser1")
    public Boolean getLaser1() {
        return laser1;
    }

    @JsonProperty("laser2")
    public Boolean getLaser2() {
        return laser2;
    }

    @JsonProperty("broadway")
    public void setBroadway(Boolean broadway) {
        this.broadway = broadway;
    }

    @JsonProperty("laser1")
    public void setLaser1(Boolean laser1) {
        this.laser1 = laser1;
    }

    @JsonProperty("laser2")
    public void setLaser2(Boolean laser2) {
        this.laser2 = laser2;
    }

}
