/*
 * Sign-up request body with nine JSON keys, filled either value by value or from the registration
 * form state. The class has no accessors, so Jackson writes the annotated private fields directly.
 */
package com.cymeria.app.data.remote.server.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import app.bootstrap.prefs.AppPreferences;
import app.registration.fields.FieldStates;

public class SignUpRequest {

    @JsonProperty("Email")
    private String email;

    @JsonProperty("FirstName")
    private String firstName;

    @JsonProperty("LastName")
    private String lastName;

    @JsonProperty("password")
    private String password;

    @JsonProperty("Language")
    private String language;

    @JsonProperty("terms")
    private boolean terms;

    @JsonProperty("Newsletter")
    private boolean newsletter;

    @JsonProperty("mob_token")
    private String mobileToken;

    @JsonProperty("DeviceID")
    private String deviceId;

    /**
     * The two booleans come last, terms before newsletter, after the strings mobileToken and
     * deviceId.
     */
    public SignUpRequest(String email, String firstName, String lastName, String password, String language, String mobileToken, String deviceId, boolean terms, boolean newsletter) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.password = password;
        this.language = language;
        this.terms = terms;
        this.newsletter = newsletter;
        this.deviceId = deviceId;
        this.mobileToken = mobileToken;
    }

    /**
     * Reads each form field's value and takes the language from the AppPreferences singleton. It
     * always sends terms as true, whatever the form holds, and leaves deviceId and mobileToken
     * null.
     */
    public SignUpRequest(FieldStates fieldState, boolean isNews) {
        this.email = fieldState.email.value;
        this.firstName = fieldState.firstName.value;
        this.lastName = fieldState.lastName.value;
        this.password = fieldState.password.value;
        this.language = AppPreferences.instance.getAppLanguage();
        this.terms = true;
        this.newsletter = isNews;
        this.deviceId = null;
        this.mobileToken = null;
    }
}
