/*
 * Request body carrying one serial number, which Jackson writes and reads under the JSON key
 * SERNUM through the field and both accessors.
 */
package com.cymeria.app.data.remote.server.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AwsAccessRequest {
    @JsonProperty("SERNUM")
    private String sernum;

    public AwsAccessRequest(String sernum){
        this.sernum = sernum;
    }

    @JsonProperty("SERNUM")
    public String getSernum() {
        return sernum;
    }

    @JsonProperty("SERNUM")
    public void setSernum(String sernum) {
        this.sernum = sernum;
    }
}
