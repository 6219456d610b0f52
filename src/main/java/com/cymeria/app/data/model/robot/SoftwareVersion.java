/*
 * Holds a hardware number and a two-part software version as strings, together with an update
 * status. The version can be set from a dotted string, and is read back either as major.minor or,
 * through toString, as hardware.major.minor.
 */
package com.cymeria.app.data.model.robot;

import android.text.TextUtils;

import java.util.StringTokenizer;

public class SoftwareVersion {

    private String hardwareNumber;
    private String softwareVersionMajor;
    private String softwareVersionMinor;
    private UpdateStatus updateStatus;


    /**
     * Defaults render as 0.0 and 0.0.0, and the status starts as UpdateStatus.UNKNOWN.
     */
    public SoftwareVersion() {
        hardwareNumber = "0";
        softwareVersionMajor = "0";
        softwareVersionMinor = "0";
        updateStatus = new UpdateStatus.UNKNOWN();
    }

    public SoftwareVersion(String hardwareNumber, String softwareVersionMajor, String softwareVersionMinor) {
        updateStatus = new UpdateStatus.UNKNOWN();
        this.hardwareNumber = hardwareNumber;
        this.softwareVersionMajor = softwareVersionMajor  ;
        this.softwareVersionMinor = softwareVersionMinor;
    }

    /**
     * Parts are formatted with %s, so a null part set through the constructor or a setter prints
     * as null.
     */
    public String getSoftwareVersion() {
        return String.format("%s.%s", softwareVersionMajor, softwareVersionMinor);
    }

    public UpdateStatus getUpdateStatus() {
        return updateStatus;
    }

    public String getHardwareNumber() {
        return hardwareNumber;
    }

    public void setHardwareNumber(String hardwareNumber) {
        this.hardwareNumber = hardwareNumber;
    }

    /**
     * Splits on dots and uses at most the first two tokens: "3.12.5" sets major 3 and minor 12 and
     * drops 5, while "7" sets major only and keeps the old minor. Null or empty input, or a string
     * of only dots, changes nothing.
     */
    public void setSoftwareVersion(String softwareVersion) {
        if (TextUtils.isEmpty(softwareVersion)) {
            return;
        }
        StringTokenizer stringTokenizer = new StringTokenizer(softwareVersion, ".");
        int tokenNumber = stringTokenizer.countTokens();
        switch (tokenNumber) {
            case 0:
                break;
            case 1:

                softwareVersionMajor = stringTokenizer.nextToken();
                break;
            default:

                softwareVersionMajor = stringTokenizer.nextToken();
                softwareVersionMinor = stringTokenizer.nextToken();
                break;
        }
    }

    public void setSoftwareVersionMajor(String softwareVersionMajor) {
        this.softwareVersionMajor = softwareVersionMajor;
    }

    public void setSoftwareVersionMinor(String softwareVersionMinor) {
        this.softwareVersionMinor = softwareVersionMinor;
    }

    public void setUpdateStatus(UpdateStatus updateStatus) {
        this.updateStatus = updateStatus;
    }


    @Override
    public String toString() {
        return String.format("%s.%s.%s", hardwareNumber, softwareVersionMajor, softwareVersionMinor);
    }
}
