/*
 * Holds a user profile that Jackson maps to and from JSON: contact and account ids, personal
 * details, location, device and token strings, plus several local flags. Annotated fields use the
 * JSON keys given beside them. Under default Jackson settings, the four unannotated fields at the
 * end bind through their accessors instead, as remindMeLater, registered, lowerThan and
 * filterHelpLink, while connectedToApp is excluded altogether. Name getters turn a missing value
 * into an empty string, and needDisplayWarranty combines two of the flags into one decision.
 */
package com.cymeria.app.data.model.user;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class User {

    @JsonProperty("SF_ContactId")
    private String contactId;

    @JsonProperty("SF_AccountID")
    private String accountId;

    @JsonProperty("Email")
    private String email;

    @JsonProperty("phone")
    private String phone;

    @JsonProperty("FirstName")
    private String firstName;

    @JsonProperty("LastName")
    private String lastName;

    @JsonProperty("Language")
    private String language;

    @JsonProperty("GeoLocation")
    private String geoLocation;

    @JsonProperty("IP")
    private String ip;

    /**
     * Boxed Double, so a missing lat key leaves null, and unboxing it without a check throws
     * NullPointerException; longitude behaves the same.
     */
    @JsonProperty("lat")
    private Double latitude;

    @JsonProperty("lon")
    private Double longitude;

    @JsonProperty("DeviceID")
    private String deviceId;

    /**
     * JsonIgnore on the field covers its accessors too, so this flag is never sent or read as JSON
     * and changes only through setConnectedToApp.
     */
    @JsonIgnore
    private boolean connectedToApp;

    @JsonProperty("Sernum")
    private String sernum;

    /**
     * Primitive boolean, so an absent Newsletter key reads as false, the same as an explicit
     * false.
     */
    @JsonProperty("Newsletter")
    private boolean newsletter;

    @JsonProperty("token")
    private String token;

    @JsonProperty("refresh_token")
    private String refreshToken;

    @JsonProperty("mob_token")
    private String mobileToken;

    @JsonProperty("MyRobotName")
    private String robotName;

    @JsonProperty("terms")
    private boolean terms;

    @JsonProperty("AppKey")
    private String appKey;

    /**
     * Neither this field nor the next three has a JsonProperty, so under default Jackson settings
     * their JSON names come from the accessor names, not from these field names.
     */
    private boolean remindMeLater;

    private boolean isRegistered;
    private boolean isLowerThan = false;
    private String filterHelpLink;

    public String getAccountId() {
        return accountId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getContactId() {
        return contactId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEmail() {
        return email;
    }

    public String getFilterHelpLink() {
        return filterHelpLink;
    }

    public String getFirstName() {
        // Null becomes an empty string, so getFullName and other callers never see null here; an
        // empty name from JSON stays empty.
        return firstName == null ? "" : firstName;
    }

    /**
     * Uses the null-safe getters, so a missing name is replaced by "" here. With
     * default Jackson settings this getter also adds a "fullName" property to serialized output.
     */
    public String getFullName() {
        // Example: firstName "Ann" and lastName null give "Ann " with a trailing space, and both
        // null give a single space; the result is never null.
        return getFirstName() + " " + getLastName();
    }

    public String getGeoLocation() {
        return geoLocation;
    }

    public String getIp() {
        return ip;
    }

    public String getLanguage() {
        return language;
    }

    public String getLastName() {
        // Same null-to-empty rule as getFirstName.
        return lastName == null ? "" : lastName;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getMobileToken() {
        return mobileToken;
    }

    public String getPhone() {
        return phone;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRobotName() {
        return robotName;
    }

    public String getSernum() {
        return sernum;
    }

    public String getToken() {
        return token;
    }

    public boolean isConnectedToApp() {
        return connectedToApp;
    }

    public boolean isLowerThan() {
        return isLowerThan;
    }

    public boolean isNewsletter() {
        return newsletter;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public boolean isRemindMeLater() {
        return remindMeLater;
    }

    public boolean isTerms() {
        return terms;
    }

    /**
     * The name has no get or is prefix, so default Jackson does not serialize it. Returns true
     * only when remindMeLater is true and isRegistered is false; for example, remindMeLater false
     * gives false whatever the registration state.
     */
    public boolean needDisplayWarranty() {
        return remindMeLater && !isRegistered;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setConnectedToApp(boolean connectedToApp) {
        this.connectedToApp = connectedToApp;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFilterHelpLink(String filterHelpLink) {
        this.filterHelpLink = filterHelpLink;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGeoLocation(String geoLocation) {
        this.geoLocation = geoLocation;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLowerThan(boolean lowerThan) {
        this.isLowerThan = lowerThan;
    }

    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
    }

    public void setNewsletter(boolean newsletter) {
        this.newsletter = newsletter;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * Writes the flag directly, and needDisplayWarranty reads it on each call, so later changes
     * show up at once.
     */
    public void setRegistered(boolean registered) {
        isRegistered = registered;
    }

    public void setRemindMeLater(boolean remindMeLater) {
        this.remindMeLater = remindMeLater;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public void setSernum(String sernum) {
        this.sernum = sernum;
    }

    public void setTerms(boolean terms) {
        this.terms = terms;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
