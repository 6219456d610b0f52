package com.cymeria.app.data.remote.server.response.feature;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Nested feature, the element type of sub-feature lists. Beside Feature's fields it carries the
 * "values" that some sub-features list (the cycle times, read as numbers by their callers).
 */
public class SubFeature extends Feature {

    @JsonProperty("values")
    private List<String> values;

    public List<String> getValues() {
        return values;
    }
}
