/*
 * Robot record from the server, mapped by Jackson from keys such as SERNUM, eSERNUM, AppName and
 * RegDate, with plain accessors for each. Every field holds a string, and a few getters
 * post-process it: the two serial getters trim whitespace, and the remind-me-later getter turns a
 * flag string into a boolean. Because it extends CymeriaResponse, it also accepts Status and Alert
 * keys. That superclass is not Serializable, so Java serialization skips status and alert. On
 * reading back, the superclass constructor runs, leaving status "" and alert null.
 */
package com.cymeria.app.data.remote.server.response;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Serializable because PelroZa writes this object into a Parcel with writeSerializable.
 */
@SuppressWarnings("unused")
public class RobotData extends CymeriaResponse implements Serializable {

    /**
     * SERNUM and SERN fill two separate fields, serial and sern. Only serial is trimmed by its
     * getter.
     */
    @JsonProperty("SERNUM")
    private String serial;
    @JsonProperty("SERN")
    private String sern;
    @JsonProperty("PARTNAME")
    private String partName;
    @JsonProperty("PARTDES")
    private String description;
    /**
     * The AppName key maps to model and MyRobotName maps to name, so the Java names differ from
     * the JSON ones.
     */
    @JsonProperty("AppName")
    private String model;
    @JsonProperty("MyRobotName")
    private String name;
    @JsonProperty("googlePlay")
    private String googlePlay;
    @JsonProperty("AppStore")
    private String AppStore;
    @JsonProperty("RegDate")
    private String registrationDate;
    @JsonProperty("Originalmg")
    private String originalImageUrl;
    @JsonProperty("MediumImg")
    private String mediumImageUrl;
    @JsonProperty("SmallImg")
    private String smallImageUrl;
    @JsonProperty("AppKey")
    private String appKey;
    @JsonProperty("eSERNUM")
    private String motorUnitSerial;
    /**
     * isFree, isReg and wr_RemindMeLater are kept as raw strings. Only the remind flag has a
     * boolean getter.
     */
    @JsonProperty("isFree")
    private String isFree;
    @JsonProperty("isReg")
    private String isReg;
    @JsonProperty("wr_RemindMeLater")
    private String remindMeLater;
    @JsonProperty("RobotFamily")
    private String robotFamily;
    @JsonProperty("ffiLINK")
    private String ffiLink;

    public String getAppKey() {
        return appKey;
    }

    public String getAppStore() {
        return AppStore;
    }

    public String getDescription() {
        return description;
    }

    public String getFfiLink() {
        return ffiLink;
    }

    public String getGooglePlay() {
        return googlePlay;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getIsReg() {
        return isReg;
    }

    public String getMediumImageUrl() {
        return mediumImageUrl;
    }

    public String getModel() {
        return model;
    }

    /**
     * Trims surrounding whitespace and maps null to an empty string, so callers can compare
     * without a null check. For example, " X1 " becomes "X1".
     */
    public String getMotorUnitSerial() {
        if(motorUnitSerial != null){
            return motorUnitSerial.trim();
        }else
            return "";
    }

    public String getName() {
        return name;
    }

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public String getPartName() {
        return partName;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    /**
     * True only when the raw value is exactly Y. TextUtils.equals tolerates null, so a missing
     * key, "N" or a lower-case "y" all give false.
     */
    public boolean getRemindMeLater() {
        return TextUtils.equals(remindMeLater, "Y");
    }

    public String getRobotFamily() {
        return robotFamily;
    }

    /**
     * Returns the serial with surrounding whitespace removed, so the result can differ from the
     * raw SERNUM value that toString prints.
     */
    public String getSerial() {
        return serial.trim();
    }

    public String getSern() {
        return sern;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppStore(String appStore) {
        AppStore = appStore;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFfiLink(String ffiLink) {
        this.ffiLink = ffiLink;
    }

    public void setGooglePlay(String googlePlay) {
        this.googlePlay = googlePlay;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public void setIsReg(String isReg) {
        this.isReg = isReg;
    }

    public void setMediumImageUrl(String mediumImageUrl) {
        this.mediumImageUrl = mediumImageUrl;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Stores the value as given. Trimming happens only when it is read through getMotorUnitSerial.
     */
    public void setMotorUnitSerial(String motorUnitSerial) {
        this.motorUnitSerial = motorUnitSerial;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalImageUrl(String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setRobotFamily(String robotFamily) {
        this.robotFamily = robotFamily;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setSern(String sern) {
        this.sern = sern;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    /**
     * Prints the raw stored values, so serials may show whitespace that the getters remove. The
     * inherited status and alert are left out.
     */
    @Override
    public String toString() {
        return "RobotData{" +
                "sern='" + sern + '\'' +
                ", serial='" + serial + '\'' +
                ", motorUnitSerial='" + motorUnitSerial + '\'' +
                ", partName='" + partName + '\'' +
                ", description='" + description + '\'' +
                ", model='" + model + '\'' +
                ", name='" + name + '\'' +
                ", googlePlay='" + googlePlay + '\'' +
                ", AppStore='" + AppStore + '\'' +
                ", registrationDate='" + registrationDate + '\'' +
                ", originalImageUrl='" + originalImageUrl + '\'' +
                ", mediumImageUrl='" + mediumImageUrl + '\'' +
                ", smallImageUrl='" + smallImageUrl + '\'' +
                ", appKey='" + appKey + '\'' +
                ", isFree='" + isFree + '\'' +
                ", isReg='" + isReg + '\'' +
                ", robotFamily='" + robotFamily + '\'' +
                '}';
    }
}
