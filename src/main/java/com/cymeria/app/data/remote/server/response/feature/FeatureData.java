/*
 * Holds the Data object of a features response as Jackson binds it: a string read from the
 * PACKAGE_PN key, a boxed isSmart flag and the list of top-level features, each reached through a
 * plain getter and setter.
 */
package com.cymeria.app.data.remote.server.response.feature;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class FeatureData {

    @JsonProperty("PACKAGE_PN")
    private String pkfNumber;

    /**
     * Boxed Boolean, so isSmart() returns null rather than false when the response leaves the flag
     * out.
     */
    @JsonProperty("isSmart")
    private Boolean isSmart;

    /**
     * Stays null, not empty, when the response has no features key, so callers must check before
     * iterating.
     */
    @JsonProperty("features")
    private List<SuperFeature> featureList = null;

    public List<SuperFeature> getFeatureList() {
        return featureList;
    }

    public String getPkfNumber() {
        return pkfNumber;
    }

    public Boolean isSmart() {
        return isSmart;
    }

    public void setFeatureList(List<SuperFeature> featureList) {
        this.featureList = featureList;
    }

    public void setIsSmart(Boolean isSmart) {
        this.isSmart = isSmart;
    }

    public void setPkfNumber(String pkfNumber) {
        this.pkfNumber = pkfNumber;
    }

}
