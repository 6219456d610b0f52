/*
 * Request body pairing a serial and an app key, which Jackson writes from the annotated private
 * fields as SERNUM and AppKey.
 */
package com.cymeria.app.data.remote.server.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PelroZaRequest {
    @JsonProperty("SERNUM")
    private String serial;
    @JsonProperty( "AppKey")
    private String appkey;

    public PelroZaRequest(String serial, String appkey) {
        this.serial = serial;
        this.appkey = appkey;
    }
}
