/*
 * Adds to the common CymeriaResponse envelope a Data field, which Jackson binds into a FeatureData
 * that getFeaturesData returns.
 */
package com.cymeria.app.data.remote.server.response.feature;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.cymeria.app.data.remote.server.response.CymeriaResponse;

public class FeaturesResponse extends CymeriaResponse {

    @JsonProperty("Data")
    private FeatureData featuresData;

    public FeatureData getFeaturesData() {
        return featuresData;
    }

    public void setFeaturesData(FeatureData featuresData) {
        this.featuresData = featuresData;
    }

}
