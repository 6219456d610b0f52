/*
 * Jackson item for laser settings: an intensity value and a nested object with the on/off state of
 * each laser. The Laser constructor copies the intensity, cast to int, and fills the nested
 * object.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.cymeria.app.data.model.robot.Laser;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "laserIntensity",
        "laserEnable"
})
public class LaserAdapterItem {

    private Integer laserIntensity;
    // Created up front so the Laser constructor can set the three states on it. It also makes
    // laserEnable appear in the output unless it is replaced with null.
    private LaserEnableAdapterItem laserEnable = new LaserEnableAdapterItem();

    public LaserAdapterItem() {
    }

    @JsonProperty("laserEnable")
    public LaserEnableAdapterItem getLaserEnable() {
        return laserEnable;
    }

    @JsonProperty("laserIntensity")
    public Integer getLaserIntensity() {
        return laserIntensity;
    }

    @JsonProperty("laserEnable")
    public void setLaserEnable(LaserEnableAdapterItem laserEnable) {
        this.laserEnable = laserEnable;
    }

    @JsonProperty("laserIntensity")
    public void setLaserIntensity(Integer laserIntensity) {
        this.laserIntensity = laserIntensity;
    }

    public LaserAdapterItem(Laser laser) {
        laserIntensity = (int) laser.getIntensity();
        laserEnable.setLaser1(laser.isLaser1On());
        laserEnable.setLaser2(laser.isLaser2On());
        laserEnable.setBroadway(laser.isBroadwayOn());
    }
}
