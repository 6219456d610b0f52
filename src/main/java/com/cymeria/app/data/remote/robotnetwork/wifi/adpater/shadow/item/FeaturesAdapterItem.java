/*
 * Maps the enabled-features model to and from a JSON object in which each feature is the string
 * "enable" or "disable". The weekly timer is a nested object with a numeric frequency and a status
 * string. The EnabledFeatures constructor derives every value from boolean flags. isFeatureEnable
 * turns a read string back into a flag.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.cymeria.app.data.model.robot.EnabledFeatures;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "weeklyTimer",
        "delay",
        "fbiLed",
        "floor",
        "short",
        "pickup"
})
public class FeaturesAdapterItem {

    // Inner class holding the weekly timer's frequency and status. With NON_NULL, a timer without
    // a frequency writes only its status.
    @JsonPropertyOrder({
            "frequency",
            "status"
    })
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public class WeeklyTimer {

        @JsonProperty("frequency")
        private Integer frequency;
        @JsonProperty("status")
        private String status;

        @JsonProperty("frequency")
        public Integer getFrequency() {
            return frequency;
        }

        @JsonProperty("status")
        public String getStatus() {
            return status;
        }

        @JsonProperty("frequency")
        public void setFrequency(Integer frequency) {
            this.frequency = frequency;
        }

        @JsonProperty("status")
        public void setStatus(String status) {
            this.status = status;
        }

    }

    // Features are written as "enable" or "disable".
    private static final String ENABLE = "enable";
    private static final String DISABLE = "disable";

    // Each field also carries @JsonProperty, with the same key as its accessors.
    @JsonProperty("delay")
    private String delay;
    @JsonProperty("weeklyTimer")
    private WeeklyTimer weeklyTimer = new WeeklyTimer();
    @JsonProperty("fbiLed")
    private String filterStatus;
    @JsonProperty("floor")
    private String floor;
    @JsonProperty("pickup")
    private String pickup;
    @JsonProperty("short")
    private String shortMode;

    public FeaturesAdapterItem() {
    }

    // Returns true only for the exact string "enable". A null value, "disable" or any other
    // spelling or case gives false.
    public static boolean isFeatureEnable(String value) {
        return ENABLE.equals(value);
    }

    @JsonProperty("delay")
    public String getDelay() {
        return delay;
    }

    @JsonProperty("fbiLed")
    public String getFilterStatus() {
        return filterStatus;
    }

    @JsonProperty("floor")
    public String getFloor() {
        return floor;
    }

    @JsonProperty("pickup")
    public String getPickup() {
        return pickup;
    }

    @JsonProperty("short")
    public String getShortMode() {
        return shortMode;
    }

    @JsonProperty("weeklyTimer")
    public WeeklyTimer getWeeklyTimer() {
        return weeklyTimer;
    }

    @JsonProperty("delay")
    public void setDelay(String delay) {
        this.delay = delay;
    }

    @JsonProperty("fbiLed")
    public void setFilterStatus(String filterStatus) {
        this.filterStatus = filterStatus;
    }

    @JsonProperty("floor")
    public void setFloor(String floor) {
        this.floor = floor;
    }

    @JsonProperty("pickup")
    public void setPickup(String pickup) {
        this.pickup = pickup;
    }

    @JsonProperty("short")
    public void setShortMode(String shortMode) {
        this.shortMode = shortMode;
    }

    @JsonProperty("weeklyTimer")
    public void setWeeklyTimer(WeeklyTimer weeklyTimer) {
        this.weeklyTimer = weeklyTimer;
    }

    public FeaturesAdapterItem(EnabledFeatures enabledFeatures) {
        // The first true flag wins, checked from 1 day to 3 days. For example, with the 2-day and
        // 3-day flags both true, frequency is 2. In this branch one flag is true, so frequency is
        // between 1 and 3 and status becomes "enable".
        if (enabledFeatures.isWeekly1DayEnable() || enabledFeatures.isWeekly2DayEnable() || enabledFeatures.isWeekly3DayEnable()) {
            this.weeklyTimer.setFrequency(
                    enabledFeatures.isWeekly1DayEnable() ? 1 :
                            enabledFeatures.isWeekly2DayEnable() ? 2 :
                                    enabledFeatures.isWeekly3DayEnable() ? 3 : 0
            );
            this.weeklyTimer.setStatus(isEnable(this.weeklyTimer.getFrequency() != 0));
        } else {
            // Frequency is left null here, so only the status "disable" is written for the weekly
            // timer.
            this.weeklyTimer.setStatus(DISABLE);
        }
        this.delay = isEnable(enabledFeatures.isDelayEnable());
        this.filterStatus = isEnable(enabledFeatures.isFilterStatusEnable());
        this.floor = isEnable(enabledFeatures.isFloorEnable());
        this.shortMode = isEnable(enabledFeatures.isShortEnable());
        this.pickup = isEnable(enabledFeatures.isPickupEnable());
    }

    // Despite its name, returns the feature string rather than a boolean.
    private String isEnable(boolean isEnable) {
        return isEnable ? ENABLE : DISABLE;
    }

}
