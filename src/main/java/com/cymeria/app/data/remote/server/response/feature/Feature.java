package com.cymeria.app.data.remote.server.response.feature;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One feature of a robot: its id (AppFeaturesConstant), a description and the mode it is shown
 * in ("smart", "regular" or "both").
 */
public class Feature {

    @JsonProperty("id")
    private Integer id;

    @JsonProperty("description")
    private String description;

    @JsonProperty("mode")
    private String mode;

    /** The choices a feature offers, such as the cycle times in hours; empty when it lists none. */
    @JsonProperty("values")
    private java.util.List<Double> values = new java.util.ArrayList<>();

    public Integer getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getMode() {
        return mode;
    }

    public java.util.List<Double> getValues() {
        return values;
    }
}
