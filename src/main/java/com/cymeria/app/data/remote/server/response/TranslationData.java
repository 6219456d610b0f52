/*
 * Translation response carrying its map and Version at the top level, beside Status and Alert,
 * rather than under a Data key.
 */
package com.cymeria.app.data.remote.server.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public class TranslationData extends CymeriaResponse {

    @JsonProperty("translation")
    private Map<String, String> translation;

    /**
     * Primitive int, so a missing Version key leaves 0.
     */
    @JsonProperty("Version")
    private int version;

    public TranslationData() {
    }

    /**
     * Returns the map held in the field, or null when the translation key was absent.
     */
    public Map<String, String> getTranslation() {
        return translation;
    }

    public int getVersion() {
        return version;
    }

    public void setTranslation(Map<String, String> translation) {
        this.translation = translation;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
