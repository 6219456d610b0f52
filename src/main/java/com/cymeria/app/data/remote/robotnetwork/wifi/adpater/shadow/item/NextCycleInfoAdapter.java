/*
 * Jackson-mapped next-cycle record that pairs a nested CleaningModeAdapterItem with an Integer
 * duration. When reading cleaningMode, Jackson builds the nested object through that class's own
 * mapping, and neither value is checked here.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Either field left null is omitted on output, so an object holding only a duration writes just
 * nextCycleDuration.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "cleaningMode",
        "nextCycleDuration"
})
public class NextCycleInfoAdapter {

    @JsonProperty("cleaningMode")
    private CleaningModeAdapterItem cleaningMode;
    @JsonProperty("nextCycleDuration")
    private Integer nextCycleDuration;

    @JsonProperty("cleaningMode")
    public CleaningModeAdapterItem getCleaningMode() {
        return cleaningMode;
    }

    @JsonProperty("nextCycleDuration")
    public Integer getNextCycleDuration() {
        return nextCycleDuration;
    }

    @JsonProperty("cleaningMode")
    public void setCleaningMode(CleaningModeAdapterItem cleaningMode) {
        this.cleaningMode = cleaningMode;
    }

    @JsonProperty("nextCycleDuration")
    public void setNextCycleDuration(Integer nextCycleDuration) {
        this.nextCycleDuration = nextCycleDuration;
    }

}
