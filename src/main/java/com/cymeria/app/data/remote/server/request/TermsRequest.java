/*
 * Request body with the lower-case keys language and name, set only through the constructor and
 * serialized from the annotated fields.
 */
package com.cymeria.app.data.remote.server.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TermsRequest {
    @JsonProperty("language")
    private String language ;
    @JsonProperty("name")
    private String name;

    public TermsRequest(String language, String name) {
        this.language = language;
        this.name = name;
    }

}
