/*
 * Request body with the PWS_Type and SERNUM keys.
 */
package com.cymeria.app.data.remote.server.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SearchNearbyRequest {
    @JsonProperty("PWS_Type")
    public String pwsType;
    @JsonProperty("SERNUM")
    public String muSerial;



    /**
     * The serial comes first here, although the pwsType field is declared first.
     */
    public SearchNearbyRequest(String serial , String pwsType) {
        this.muSerial = serial;
        this.pwsType = pwsType;
    }
}
