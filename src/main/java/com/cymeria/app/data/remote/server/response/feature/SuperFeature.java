/*
 * A Feature that also carries a subFeatures list bound into SubFeature items; FeatureData holds
 * these as its top-level entries, giving a two-level tree.
 */
package com.cymeria.app.data.remote.server.response.feature;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SuperFeature extends Feature {

    @JsonProperty("subFeatures")
    private List<SubFeature> subFeatureList;

    public List<SubFeature> getSubFeatureList() {
        return subFeatureList;
    }

    public void setSubFeatureList(List<SubFeature> subFeatureList) {
        this.subFeatureList = subFeatureList;
    }
}
