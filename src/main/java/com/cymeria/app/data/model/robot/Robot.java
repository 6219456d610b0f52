/*
 * Models one robot as the app sees it: identity text, images, connection state over Bluetooth and
 * the cloud, and the latest server record. insertRobotResponse copies a server response into the
 * identity fields and images, and the copy constructor builds a new robot from another one's
 * identity data. Both constructors create configuration and information, and Jackson skips them,
 * so they are never read from or written to JSON.
 */
package com.cymeria.app.data.model.robot;

import android.bluetooth.BluetoothDevice;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile.ReadWifiConnectionStatus;
import com.cymeria.app.data.remote.server.response.RobotData;
import com.cymeria.app.data.remote.server.response.PelroZa;

public class Robot {
    @JsonIgnore
    private Configuration configuration;
    @JsonIgnore
    private Information information;

    private BluetoothDevice bluetoothDevice;
    private String robotName;
    private String serialNumber;
    private String motorUnitSerial;
    private String model;
    private String description;
    private Media media;
    private String bluetoothDeviceAddress;
    /**
     * Last signal strength set by a caller; 0, the default, counts as no reading in
     * getCurrentRSSIForAnalytics.
     */
    private int currentRSSI;
    /**
     * Starts true, while the BLE flag starts false; the copy constructor carries neither over, so
     * a copy starts in this default too.
     */
    private boolean isRobotConnectedViaCloud = true;
    private boolean isRobotConnectedViaBle;
    private RobotData robotData;
    private ReadWifiConnectionStatus.WifiConnectionStatus wifiConnectionStatus;
    /**
     * With unReportedMuName, these are plain values set and read by callers; nothing in this class
     * changes them on its own.
     */
    private boolean muHasBeenChangedWithOutReporting;
    private String unReportedMuName;

    public Robot() {

        configuration = new Configuration();
        information = new Information();
        media = new Media();
    }

    /**
     * Copies only the identity strings, Bluetooth address, media and robot data, each only when
     * non-null, so a null source field leaves the fresh default. Media and RobotData are shared
     * references, not copies: image URLs written later through one robot's getMedia show in the
     * other. The Bluetooth device, RSSI, connection flags, Wi-Fi status and unreported values keep
     * their defaults, and configuration and information start as new instances.
     */
    public Robot(Robot robotCloned) {
        configuration = new Configuration();
        information = new Information();
        media = new Media();
        if (robotCloned.getRobotName() != null) {
            setRobotName(robotCloned.getRobotName());
        }
        if (robotCloned.getSerialNumber() != null) {
            setSerialNumber(robotCloned.getSerialNumber());
        }
        if (robotCloned.getMotorUnitSerial() != null) {
            setMotorUnitSerial(robotCloned.getMotorUnitSerial());
        }
        if (robotCloned.getModel() != null) {
            setModel(robotCloned.getModel());
        }
        if (robotCloned.getDescription() != null) {
            setDescription(robotCloned.getDescription());
        }
        if (robotCloned.getMedia() != null) {
            setMedia(robotCloned.getMedia());
        }
        if (robotCloned.getBluetoothDeviceAddress() != null) {
            setBluetoothDeviceAddress(robotCloned.getBluetoothDeviceAddress());
        }
        if (robotCloned.getRobotData() != null) {
            setRobotData(robotCloned.getRobotData());
        }
    }


    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getBluetoothDeviceAddress() {
        return bluetoothDeviceAddress;
    }

    @JsonIgnore
    public Configuration getConfiguration() {
        return configuration;
    }

    public int getCurrentRSSI() {
        return currentRSSI;
    }

    /**
     * Treats 0 as no reading and returns null in its place; any other value, for example -60, is
     * returned boxed.
     */
    public Integer getCurrentRSSIForAnalytics() {
        int res = currentRSSI;
        if (res == 0){
            return null;
        } else {
            return currentRSSI;
        }
    }

    public String getDescription() {
        return description;
    }

    @JsonIgnore
    public Information getInformation() {
        return information;
    }

    public Media getMedia() {
        return media;
    }

    public String getModel() {
        return model;
    }

    public String getMotorUnitSerial() {
        return motorUnitSerial;
    }

    public RobotData getRobotData() {
        return robotData;
    }

    public String getRobotName() {
        return robotName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getUnReportedMuName() {
        return unReportedMuName;
    }

    public ReadWifiConnectionStatus.WifiConnectionStatus getWifiConnectionStatus() {
        return wifiConnectionStatus;
    }

    /**
     * Replaces robotData, then overwrites serial, motor unit serial, name, model and description
     * from it, with null too when the response lacks them. Image URLs are written into the
     * existing Media object rather than a new one, so any robot sharing that Media through the
     * copy constructor sees them as well.
     */
    public void insertRobotResponse(PelroZa pelroZa) {
        robotData = pelroZa.getData();
        setSerialNumber(robotData.getSerial());
        setMotorUnitSerial(robotData.getMotorUnitSerial());
        setRobotName(robotData.getName());
        setModel(robotData.getModel());
        setDescription(robotData.getDescription());

        getMedia().setSmallImageUrl(robotData.getSmallImageUrl());
        getMedia().setMediumImageUrl(robotData.getMediumImageUrl());
        getMedia().setOriginalImageUrl(robotData.getOriginalImageUrl());

    }


    public boolean isMuHasBeenChangedWithOutReporting() {
        return muHasBeenChangedWithOutReporting;
    }

    public boolean isRobotConnectedViaBle() {
        return isRobotConnectedViaBle;
    }

    public boolean isRobotConnectedViaCloud() {
        return isRobotConnectedViaCloud;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public void setBluetoothDeviceAddress(String blueToothDeviceAddress) {
        this.bluetoothDeviceAddress = blueToothDeviceAddress;
    }

    public void setCurrentRSSI(int currentRSSI) {
        this.currentRSSI = currentRSSI;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public void setMedia(Media media) {
        this.media = media;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMotorUnitSerial(String motorUnitSerial) {
        this.motorUnitSerial = motorUnitSerial;
    }

    public void setMuHasBeenChangedWithOutReporting(boolean muHasBeenChangedWithOutReporting) {
        this.muHasBeenChangedWithOutReporting = muHasBeenChangedWithOutReporting;
    }

    public void setRobotConnectedViaBle(boolean robotConnectedViaBle) {
        isRobotConnectedViaBle = robotConnectedViaBle;
    }

    public void setRobotConnectedViaCloud(boolean robotConnectedViaCloud) {
        isRobotConnectedViaCloud = robotConnectedViaCloud;
    }

    public void setRobotData(RobotData robotData) {
        this.robotData = robotData;
    }



    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setUnReportedMuName(String unReportedMuName) {
        this.unReportedMuName = unReportedMuName;
    }

    public void setWifiConnectionStatus(ReadWifiConnectionStatus.WifiConnectionStatus wifiConnectionStatus) {
        this.wifiConnectionStatus = wifiConnectionStatus;
    }


}
