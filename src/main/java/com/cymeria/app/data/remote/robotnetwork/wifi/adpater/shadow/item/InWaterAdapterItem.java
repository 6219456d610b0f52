/*
 * Jackson item for two in-water timing values that mirrors each value it reads into the InWater
 * configuration in RobotRepository. Setting the pre-hold time also publishes, on the repository's
 * inWaterSubject, a three-state result for whether the stored pre-hold time is invalid. The
 * InWater constructor copies both values for output without touching the repository.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cymeria.app.data.model.robot.InWater;
import com.cymeria.app.data.source.robot.RobotRepository;

import app.scan.TriState;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InWaterAdapterItem {

    private Integer preHoldTime;
    private Integer periodicInterval;

    public InWaterAdapterItem() {
    }

    @JsonProperty("periodicInterval")
    public Integer getPeriodicInterval() {
        return periodicInterval;
    }

    @JsonProperty("preHoldTime")
    public Integer getPreHoldTime() {
        return preHoldTime;
    }

    /**
     * Any call updates the shared configuration, not only calls made by Jackson while reading. Do
     * not call it just to build outgoing JSON.
     */
    @JsonProperty("periodicInterval")
    public void setPeriodicInterval(Integer periodicInterval) {
        this.periodicInterval = periodicInterval;
        RobotRepository.getInstance().robot.getConfiguration().getInWater().setPeriodicInterval(periodicInterval);
    }

    @JsonProperty("preHoldTime")
    public void setPreHoldTime(Integer preHoldTime) {
        this.preHoldTime = preHoldTime;
        // The configuration is updated first, because the invalid check below reads the stored
        // value. Reversing the order would publish a result based on the previous pre-hold time.
        RobotRepository.getInstance().robot.getConfiguration().getInWater().setPreHoldTime(preHoldTime);
        // null maps to NEVER_SET, true to TRUE, false to FALSE
        RobotRepository.getInstance().inWaterSubject.accept(TriState.Companion.convert(RobotRepository.getInstance().robot.getConfiguration().getInWater().isNotValidPreHoldTime()));
    }

    @Override
    public String toString() {
        return "InWaterAdapterItem{" +
                "preHoldTime=" + preHoldTime +
                ", periodicInterval=" + periodicInterval +
                '}';
    }

    /**
     * Plain copy with no side effects, unlike the setters.
     */
    public InWaterAdapterItem(InWater inWater) {
        this.preHoldTime = inWater.getPreHoldTime();
        this.periodicInterval = inWater.getPeriodicInterval();
    }
}
