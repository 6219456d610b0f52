package com.cymeria.app.data.remote.server.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * General content (terms, privacy) as the HTML page to show, under "Data".
 */
public class TermsUrl extends CymeriaResponse {

    @JsonProperty("Data")
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
