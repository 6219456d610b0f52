/*
 * Maps the robot's system-state JSON, and while Jackson deserializes it, most setters write
 * straight into the shared robot information in RobotRepository instead of keeping the value here.
 * The pwsState and robotState strings become byte codes, after which ProfileResultNotifier is
 * called on the default EventBus. The time-zone name is compared with the device's zone. The
 * outbound constructors fill only timeZoneName or pwsState, so NON_NULL writes at most one key.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;
import app.scan.AppUtils;

import org.greenrobot.eventbus.EventBus;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "isBusy",
        "rTurnOnCount",
        "pwsState",
        "robotState",
        "robotType",
        "timeZone",
        "timeZoneName"
})
public class SystemStateAdapter {

    @JsonProperty("timeZoneName")
    private String timeZoneName;
    @JsonProperty("rTurnOnCount")
    private Integer turnOnCount;
    @JsonProperty("timeZone")
    private Integer timeZone;
    private String pwsState;
    private String robotState;
    private String robotType;
    private Boolean isBusy;

    @JsonProperty("pwsState")
    public String getPwsState() {
        return pwsState;
    }

    @JsonProperty("robotState")
    public String getRobotState() {
        return robotState;
    }

    @JsonProperty("robotType")
    public String getRobotType() {
        return robotType;
    }

    @JsonProperty("rTurnOnCount")
    public Integer getTurnOnCount() {
        return turnOnCount;
    }

    @JsonProperty("isBusy")
    public Boolean isBusy() {
        return isBusy;
    }

    @JsonProperty("isBusy")
    public void setBusy(Boolean busy) {
        // A null returns before any change. Otherwise the flag goes to setRobotConnectedViaBle and
        // profile result 100 is notified, but the field is never assigned, so isBusy() returns
        // null.
        if (busy == null) return;
        RobotRepository.getInstance().robot.setRobotConnectedViaBle(busy);
        ProfileResultNotifier.notifyProfileResult(100, EventBus.getDefault());
    }

    @JsonProperty("pwsState")
    public void setPwsState(String pwsState) {
        if (pwsState == null) return;
        // The value -1 covers any unrecognized string, so "standby" stores (byte) -1. Both hold
        // cases store -2 and also set the hold state, 3 for holdDelay and 2 for holdWeekly.
        int commandState = -1;
        switch (pwsState) {
            case "off":
                commandState = 0;
                break;
            case "on":
                commandState = 1;
                break;
            case "programming":
                commandState = 4;
                break;
            case "onCleanMode":
                commandState = 5;
                break;
            case "holdDelay":
                commandState = -2;
                RobotRepository.getInstance().robot.getInformation().getPwsState().setHoldState((byte) 3);
                break;
            case "holdWeekly":
                commandState = -2;
                RobotRepository.getInstance().robot.getInformation().getPwsState().setHoldState((byte) 2);
                break;
        }
        // This runs for every non-null input, including unknown ones, and then profile result 38
        // is notified.
        RobotRepository.getInstance().robot.getInformation().getPwsState().setState((byte) commandState);
        ProfileResultNotifier.notifyProfileResult(38, EventBus.getDefault());
    }

    @JsonProperty("robotState")
    public void setRobotState(String robotState) {
        if (robotState == null) return;
        // The eight known states map to 0 through 7 in the listed order, so "fault" gives 6, and
        // anything else gives -1. Profile result 55 is notified afterwards.
        int commandState = -1;
        switch (robotState) {
            case "init":
                commandState = 0;
                break;
            case "mapping":
                commandState = 1;
                break;
            case "scanning":
                commandState = 2;
                break;
            case "recovery":
                commandState = 3;
                break;
            case "finished":
                commandState = 4;
                break;
            case "programming":
                commandState = 5;
                break;
            case "fault":
                commandState = 6;
                break;
            case "notConnected":
                commandState = 7;
                break;
        }
        RobotRepository.getInstance().robot.getInformation().getRobotState().setState((byte) commandState);
        ProfileResultNotifier.notifyProfileResult(55, EventBus.getDefault());
    }

    @JsonProperty("robotType")
    public void setRobotType(String robotType) {
        // Unlike the other setters, this one has no null guard, so an explicit null is forwarded
        // as it is.
        RobotRepository.getInstance().robot.getInformation().setRobotType(robotType);
    }

    // Reads the field directly. setTimezone forwards to the repository without assigning the
    // field, and no constructor sets it.
    public Integer zone() {
        return timeZone;
    }

    @JsonProperty("timeZone")
    public void setTimezone(Integer timezone) {
        if (timezone == null) return;
        RobotRepository.getInstance().robot.getInformation().setRobotTimeZone(timezone);
    }

    @JsonProperty("timeZoneName")
    public void setTimezoneName(String timezoneName) {
        // The name is stored when it matches the device's zone id, or when the BLE-to-cloud switch
        // value is null or false. If the name is null, or it differs from the device zone while
        // the switch is true, the device zone id is emitted on stringSource instead.
        if (timezoneName != null) {
            if (timezoneName.equals(AppUtils.getTimeZoneId())) {
                RobotRepository.getInstance().robot.getInformation().setRobotTimeZoneName(timezoneName);
                return;
            } else if (RobotRepository.getInstance().connectionState.getSwitchBleToCloud().getValue() == null
                    || !((Boolean) RobotRepository.getInstance().connectionState.getSwitchBleToCloud().getValue())) {
                RobotRepository.getInstance().robot.getInformation().setRobotTimeZoneName(timezoneName);
                return;
            }
        }
        // post timezoneId
        RobotRepository.getInstance().stringSource.onNext(AppUtils.getTimeZoneId());
    }

    @JsonProperty("rTurnOnCount")
    public void setTurnOnCount(Integer turnOnCount) {
        if (turnOnCount == null) return;
        // shortValue keeps only the low 16 bits, so 70000 is stored as 4464 and 40000 becomes
        // -25536.
        RobotRepository.getInstance().robot.getInformation().setRobotCycleCounter(turnOnCount.shortValue());
    }

    public SystemStateAdapter() {

    }

    public SystemStateAdapter(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }

    // Reverses setPwsState for codes 1, 0 and 5. Any other code leaves pwsState null, and the
    // object then serializes as an empty JSON object.
    public SystemStateAdapter(byte state) {
        if (state == 1) {
            pwsState = "on";
        } else if (state == 0) {
            pwsState = "off";
        } else if (state == 5) {
            pwsState = "onCleanMode";
        }
    }
}
