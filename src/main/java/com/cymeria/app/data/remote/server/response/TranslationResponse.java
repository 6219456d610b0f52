package com.cymeria.app.data.remote.server.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The translation table of one language, under "Data".
 */
public class TranslationResponse extends CymeriaResponse {

    @JsonProperty("Data")
    private TranslationData data;

    public TranslationData getData() {
        return data;
    }

    public void setData(TranslationData data) {
        this.data = data;
    }
}
