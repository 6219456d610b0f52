/*
 * Jackson item for cycle information that feeds the robot model while it is read. The cycle time
 * and both start times are taken through their annotated setters. Setting the cleaning mode also
 * writes it into the robot configuration held by RobotRepository and posts a profile result on the
 * default EventBus. The CycleInfo constructor builds the outgoing form from the model.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cymeria.app.data.model.robot.CycleInfo;
import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CycleInfoAdapterItem {

    /**
     * The fields are ignored for JSON; the annotated setters carry the keys instead. Both start
     * times default to 0L until a value arrives.
     */
    @JsonIgnore
    private Long cycleStartTime = 0L;
    @JsonIgnore
    private Long cycleStartTimeUTC = 0L;
    @JsonIgnore
    private Integer cycleTime;
    private CleaningModeAdapterItem cleaningModeAdapterItem;

    public CycleInfoAdapterItem() {
    }

    @JsonProperty("cleaningMode")
    public CleaningModeAdapterItem getCleaningModeAdapterItem() {
        return cleaningModeAdapterItem;
    }

    /**
     * Unboxes the stored Long. The 0L default keeps this from failing before any value is set.
     */
    @JsonIgnore
    public long getCycleStartTime() {
        return cycleStartTime;
    }

    @JsonIgnore
    public long getCycleStartTimeUTC() {
        return cycleStartTimeUTC;
    }

    @JsonProperty("cycleTime")
    public Integer getCycleTime() {
        return cycleTime;
    }

    @JsonProperty("cleaningMode")
    public void setCleaningModeAdapterItem(CleaningModeAdapterItem cleaningModeAdapterItem) {
        // A null item, or an item whose mode did not convert, is dropped and the previously held
        // item is kept. Only a usable mode is stored, pushed into the robot configuration and
        // followed by a notification with code 23.
        if(cleaningModeAdapterItem != null){
            if(cleaningModeAdapterItem.getNewCleanMode() != null){
                this.cleaningModeAdapterItem = cleaningModeAdapterItem;
                RobotRepository.getInstance().robot.getConfiguration().setCleanMode(
                        cleaningModeAdapterItem.getNewCleanMode()
                );
                ProfileResultNotifier.notifyProfileResult(23, EventBus.getDefault());
            }
        }
    }

    @JsonProperty("cycleStartTime")
    public void setCycleStartTime(long cycleStartTime) {
        this.cycleStartTime = cycleStartTime;
    }

    @JsonProperty("cycleStartTimeUTC")
    public void setCycleStartTimeUTC(long cycleStartTimeUTC) {
        this.cycleStartTimeUTC = cycleStartTimeUTC;
    }

    @JsonProperty("cycleTime")
    public void setCycleTime(int cycleTime) {
        this.cycleTime = cycleTime;
    }

    /**
     * Copies only the cycle time and the local start time. cycleStartTimeUTC stays 0L and the
     * cleaning mode stays null, so NON_NULL leaves cleaningMode out of the output.
     */
    public CycleInfoAdapterItem(CycleInfo cycleInfo) {
        this.cycleTime = cycleInfo.getCycleTime();
        this.cycleStartTime = cycleInfo.getCycleStartTime();
    }
}
