/*
 * Request body whose single public field goes out as SERNUM, filled from the constructor argument
 * mac.
 */
package com.cymeria.app.data.remote.server.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ScanQRRequest {
    @JsonProperty("SERNUM")
    public String serial;

    public ScanQRRequest(String mac){
        serial = mac;
    }
}
