/*
 * Response whose Data key carries an AwsAccess object next to the inherited Status and Alert.
 */
package com.cymeria.app.data.remote.server.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.cymeria.app.data.model.user.AwsAccess;

@SuppressWarnings("unused")
public class IOTResponse extends CymeriaResponse {
    @JsonProperty("Data")
    private AwsAccess iotAccess;

    public IOTResponse() {
    }


    /**
     * The getter and setter repeat the Data key, so Jackson does not expose a separate awsAccess
     * property.
     */
    @JsonProperty("Data")
    public AwsAccess getAwsAccess() {
        return iotAccess;
    }

    @JsonProperty("Data")
    public void setAwsAccess(AwsAccess iotAccess) {
        this.iotAccess = iotAccess;
    }

}
