/*
 * Request body for updating a user profile, filled once by the constructor and read back through
 * getters. The getters carry no annotations, but Jackson ties each one to its annotated field by
 * name. The JSON keys therefore stay Email, FirstName, LastName, Sernum, MyRobotName, Language,
 * terms, Newsletter, lat and lon.
 */
package com.cymeria.app.data.remote.server.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserUpdateRequest {
    @JsonProperty("Email")
    private String email;
    @JsonProperty("FirstName")
    private String firstName;
    @JsonProperty("LastName")
    private String lastName;
    @JsonProperty("Sernum")
    private String muSerial;
    @JsonProperty("MyRobotName")
    private String robotName;

    @JsonProperty("Language")
    private String language ;
    @JsonProperty("terms")
    private boolean terms ;
    @JsonProperty("Newsletter")
    private boolean newsletter ;
    /**
     * Latitude and longitude are boxed Double, so a caller without a location can pass null
     * instead of a number.
     */
    @JsonProperty("lat")
    private Double latitude  ;
    @JsonProperty("lon")
    private Double longitude ;

    /**
     * Parameters run in a different order from the fields. muSerial sits between lastName and
     * robotName, and newsletter comes last, after latitude and longitude.
     */
    public UserUpdateRequest(String email, String firstName,
                             String lastName, String muSerial,
                             String robotName, String language,
                             boolean terms, Double latitude, Double longitude , boolean newsletter) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.muSerial = muSerial;
        this.robotName = robotName;
        this.language = language;
        this.terms = terms;
        this.latitude = latitude;
        this.longitude = longitude;
        this.newsletter = newsletter;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLanguage() {
        return language;
    }

    public String getLastName() {
        return lastName;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getMuSerial() {
        return muSerial;
    }

    public String getRobotName() {
        return robotName;
    }

    public boolean isNewsletter() {
        return newsletter;
    }

    public boolean isTerms() {
        return terms;
    }
}
