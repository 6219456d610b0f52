/*
 * Plain Jackson bean holding one integer for each cleaning-mode key of a JSON object. Each getter
 * and setter pair is bound to one key by @JsonProperty, and @JsonPropertyOrder fixes the order in
 * which the keys are written. There is no logic: values are stored and returned as they are, and
 * toString prints them all for logging.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Every field is a primitive int, so NON_NULL never drops a key here. All ten keys are always
 * written, with 0 for any value that was never set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "all",
        "short",
        "cove",
        "floor",
        "water",
        "ultra",
        "spot",
        "wall",
        "ticTac",
        "custom"
})
public class CleaningModesEstimateAdapterItem {

    // A key missing from incoming JSON leaves its field at the int default of 0. A missing key and
    // an explicit 0 therefore end up the same.
    private int all;
    // Named shortMode because short is a Java keyword. The JSON key stays "short" through the
    // annotations on its getter and setter.
    private int shortMode;
    private int cove;
    private int floor;
    private int water;
    private int ultra;
    private int spot;
    private int wall;
    private int ticTac;
    private int custom;

    @JsonProperty("all")
    public int getAll() {
        return all;
    }

    @JsonProperty("cove")
    public int getCove() {
        return cove;
    }

    @JsonProperty("custom")
    public int getCustom() {
        return custom;
    }

    @JsonProperty("floor")
    public int getFloor() {
        return floor;
    }

    @JsonProperty("short")
    public int getShortMode() {
        return shortMode;
    }

    @JsonProperty("spot")
    public int getSpot() {
        return spot;
    }

    @JsonProperty("ticTac")
    public int getTicTac() {
        return ticTac;
    }

    @JsonProperty("ultra")
    public int getUltra() {
        return ultra;
    }

    @JsonProperty("wall")
    public int getWall() {
        return wall;
    }

    @JsonProperty("water")
    public int getWater() {
        return water;
    }

    @JsonProperty("all")
    public void setAll(int all) {
        this.all = all;
    }

    @JsonProperty("cove")
    public void setCove(int cove) {
        this.cove = cove;
    }

    @JsonProperty("custom")
    public void setCustom(int custom) {
        this.custom = custom;
    }

    @JsonProperty("floor")
    public void setFloor(int floor) {
        this.floor = floor;
    }

    @JsonProperty("short")
    public void setShortMode(int shortMode) {
        this.shortMode = shortMode;
    }

    @JsonProperty("spot")
    public void setSpot(int spot) {
        this.spot = spot;
    }

    @JsonProperty("ticTac")
    public void setTicTac(int ticTac) {
        this.ticTac = ticTac;
    }

    @JsonProperty("ultra")
    public void setUltra(int ultra) {
        this.ultra = ultra;
    }

    @JsonProperty("wall")
    public void setWall(int wall) {
        this.wall = wall;
    }

    @JsonProperty("water")
    public void setWater(int water) {
        this.water = water;
    }

    @Override
    public String toString() {
        // Prints the Java field name shortMode, not the JSON key "short". Any log parsing must
        // expect that name.
        return "CleaningModesEstimateAdapterItem{" +
                "all=" + all +
                ", shortMode=" + shortMode +
                ", cove=" + cove +
                ", floor=" + floor +
                ", water=" + water +
                ", ultra=" + ultra +
                ", spot=" + spot +
                ", wall=" + wall +
                ", ticTac=" + ticTac +
                ", custom=" + custom +
                '}';
    }
}
