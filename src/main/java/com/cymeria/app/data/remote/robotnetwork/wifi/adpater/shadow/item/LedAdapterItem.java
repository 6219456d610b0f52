/*
 * Jackson-mapped LED settings made of an enable flag plus intensity and mode as Integers. An
 * instance is either filled by Jackson through the no-argument constructor and setters, or built
 * from a Led model whose values are copied in at construction.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.cymeria.app.data.model.robot.Led;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "ledEnable",
        "ledIntensity",
        "ledMode"

})
public class LedAdapterItem {
    @JsonProperty("ledEnable")
    private Boolean ledEnable;
    @JsonProperty("ledIntensity")
    private Integer ledIntensity;
    @JsonProperty("ledMode")
    private Integer ledMode;

    @JsonProperty("ledEnable")
    public Boolean getLedEnable() {
        return ledEnable;
    }

    @JsonProperty("ledIntensity")
    public Integer getLedIntensity() {
        return ledIntensity;
    }

    @JsonProperty("ledMode")
    public Integer getLedMode() {
        return ledMode;
    }

    @JsonProperty("ledEnable")
    public void setLedEnable(Boolean ledEnable) {
        this.ledEnable = ledEnable;
    }

    @JsonProperty("ledIntensity")
    public void setLedIntensity(Integer ledIntensity) {
        this.ledIntensity = ledIntensity;
    }

    @JsonProperty("ledMode")
    public void setLedMode(Integer ledMode) {
        this.ledMode = ledMode;
    }

    // Jackson needs this constructor to create the object before calling the setters; every field
    // starts null and is left out of the output until it is set.
    public LedAdapterItem() {

    }

    // A null led throws NullPointerException here. The int casts let the model's intensity and
    // mode be stored as boxed Integers, so both keys are written.
    public LedAdapterItem(Led led) {
        ledEnable = led.isEnabled();
        ledIntensity = (int) led.getIntensity();
        ledMode = (int) led.getMode();
    }

}
