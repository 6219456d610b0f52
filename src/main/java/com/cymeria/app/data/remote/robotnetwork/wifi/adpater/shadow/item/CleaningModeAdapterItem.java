/*
 * Jackson holder for one cleaning mode and an optional cycle time. When written, getMode turns the
 * held NewCleanMode into its cloud string. When read, setMode turns that string back into a
 * NewCleanMode through NewCleanMode.Companion.getState. getNewCleanMode gives callers the
 * converted value and stays out of the JSON.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cymeria.app.data.model.robot.NewCleanMode;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CleaningModeAdapterItem {

    private Integer cycleTime;
    private NewCleanMode mode;

    public CleaningModeAdapterItem() {
    }

    @JsonProperty("cycleTime")
    public Integer getCycleTime() {
        return cycleTime;
    }

    @JsonProperty("mode")
    public String getMode() {
        return mode.getCloudValue();
    }

    @JsonIgnore
    public NewCleanMode getNewCleanMode(){
        return mode;
    }
    @JsonProperty("cycleTime")
    public void setCycleTime(Integer cycleTime) {
        this.cycleTime = cycleTime;
    }

    @JsonProperty("mode")
    public void setMode(String mode) {
        this.mode = NewCleanMode.Companion.getState(mode);
    }

    /**
     * Sets only mode. cycleTime stays null, so with NON_NULL the written JSON carries just the
     * mode key.
     */
    public CleaningModeAdapterItem(NewCleanMode newCleanMode) {
        this.mode=newCleanMode;
    }
}
