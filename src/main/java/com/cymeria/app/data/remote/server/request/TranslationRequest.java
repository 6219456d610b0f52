/*
 * Request body with Version and LanguageCode keys. The version is a primitive int, so it can never
 * be null.
 */
package com.cymeria.app.data.remote.server.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TranslationRequest {
    @JsonProperty("Version")
    private int version;
    @JsonProperty("LanguageCode")
    private String language;

    public TranslationRequest(int version,String language) {
        this.version = version;
        this.language = language;
    }

}
