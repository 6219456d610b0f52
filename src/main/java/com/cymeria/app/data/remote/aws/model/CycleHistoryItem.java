/*
 * Represents a row of the cymeria_iot_history DynamoDB table, keyed by a motor unit serial and a
 * turn-on counter; the same object also serves as a history list entry and can be Java-serialized.
 * DynamoDBMapper reads and writes the attributes named on the getters. Setting the system data
 * list immediately runs the parser, which is handed that list together with the held
 * HistoryDetailsItem. Local map and coordinate files sit beside their URL strings, and the map
 * file is hidden from Jackson.
 */
package com.cymeria.app.data.remote.aws.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import app.history.list2.HistoryRecyclerItem;

@DynamoDBTable(tableName = "cymeria_iot_history")
public class CycleHistoryItem implements Serializable, HistoryRecyclerItem {

    private Date timeStamp;

    private List<String> systemData;

    @JsonIgnore
    private File map;

    private File coords;
    private String mapURL;
    private String coordsURL;
    private String motorUnitSerial;
    private String notificationID;
    private Integer robotTurnOnCount;
    /**
     * Created up front, so getHistory returns an object before any data arrives and the parser has
     * a target unless setHistory has passed null.
     */
    private HistoryDetailsItem historyDetailsItem = new HistoryDetailsItem();
    private Boolean isPickup;

    /**
     * Hands the parser the current list and the held details object; any return value is
     * discarded.
     */
    private void parseData() {
        HistoryDetailsItemParser.Companion.parseData(systemData, historyDetailsItem);
    }

    public File getCoords() {
        return coords;
    }

    @DynamoDBAttribute(attributeName = "coordsURL")
    public String getCoordsURL() {
        return coordsURL;
    }

    public HistoryDetailsItem getHistory() {
        return historyDetailsItem;
    }

    /**
     * The map file is excluded from Jackson on the field, the getter and the setter, while coords
     * carries no such mark.
     */
    @JsonIgnore
    public File getMap() {
        return map;
    }

    @DynamoDBAttribute(attributeName = "mapURL")
    public String getMapURL() {
        return mapURL;
    }

    /**
     * Partition key; together with the range key on getRobotTurnOnCount it identifies one row, so
     * an equal serial and count address the same record.
     */
    @DynamoDBHashKey(attributeName = "musn")//motor serial
    public String getMotorUnitSerial() {
        return motorUnitSerial;
    }

    @DynamoDBAttribute(attributeName = "NotificationID")
    public String getNotificationID() {
        return notificationID;
    }

    @DynamoDBAttribute(attributeName = "PickUpMode")
    public Boolean getPickup() {
        return isPickup;
    }

    @DynamoDBRangeKey(attributeName = "rTurnOnCount")//cycles counter
    public Integer getRobotTurnOnCount() {
        return robotTurnOnCount;
    }

    @DynamoDBAttribute(attributeName = "SystemData")
    public List<String> getSystemData() {
        return systemData;
    }

    @DynamoDBAttribute(attributeName = "SystemDataTimeStamp")
    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setCoords(File coords) {
        this.coords = coords;
    }

    public void setCoordsURL(String coordsURL) {
        this.coordsURL = coordsURL;
    }

    public void setHistory(HistoryDetailsItem historyDetailsItem) {
        this.historyDetailsItem = historyDetailsItem;
    }

    @JsonIgnore
    public void setMap(File map) {
        this.map = map;
    }

    public void setMapURL(String mapURL) {
        this.mapURL = mapURL;
    }

    public void setMotorUnitSerial(String motorUnitSerial) {
        this.motorUnitSerial = motorUnitSerial;
    }

    public void setNotificationID(String notificationID) {
        this.notificationID = notificationID;
    }

    public void setPickup(Boolean pickup) {
        isPickup = pickup;
    }

    public void setRobotTurnOnCount(Integer robotTurnOnCount) {
        this.robotTurnOnCount = robotTurnOnCount;
    }

    public void setSystemData(List<String> systemData) {
        this.systemData = systemData;
        // Parses on every set, so calling setHistory afterwards replaces the object the parser was
        // handed.
        parseData();
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int getType() {
        // Returns the same constant for every instance, as HistoryRecyclerItem requires.
        return 2;
    }
}
