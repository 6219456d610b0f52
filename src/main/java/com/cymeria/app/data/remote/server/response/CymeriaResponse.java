/*
 * Base of the response types, holding the Status and Alert keys that its subclasses' JSON shares.
 */
package com.cymeria.app.data.remote.server.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unused")
public class CymeriaResponse {

    @JsonProperty("Status")
    private String status="";
    @JsonProperty("Alert")
    private String alert;

    public CymeriaResponse() {
    }


    public String getAlert() {
        return alert;
    }

    /**
     * Returns an empty string instead of null. This covers both a missing Status key, which keeps
     * the field default, and an explicit JSON null.
     */
    @Nullable
    public String getStatus() {
        if (status == null)
            return "";
        return status;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
