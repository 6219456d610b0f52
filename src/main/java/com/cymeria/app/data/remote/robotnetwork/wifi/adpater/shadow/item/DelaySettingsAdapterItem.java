/*
 * Jackson item for the delayed-start settings, with boxed fields so that any key can be absent.
 * The static adapter applies a parsed item to the delay program in RobotRepository as a partial
 * update. It then posts a profile result with code 33 on the default EventBus. The DelayProgram
 * constructor fills every field to build the outgoing form.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cymeria.app.data.model.robot.DelayProgram;
import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DelaySettingsAdapterItem {

    /**
     * Boxed types let null mean "not sent". NON_NULL then omits those keys when writing, and the
     * adapter skips them when reading.
     */
    private Boolean isEnabled;
    private Integer triggeredBy;
    private TimeAdapterItem time;
    private CleaningModeAdapterItem cleaningMode;

    public DelaySettingsAdapterItem() {
    }

    /**
     * adapterItem must be non-null. Each value is written only when present, so absent keys keep
     * the program's current values. The notification is posted even when nothing changed.
     */
    public static void adaptDelaySettingsAdapterItemTDelayProgram(DelaySettingsAdapterItem adapterItem) {

        if (adapterItem.getEnabled() != null) {
            RobotRepository.getInstance().robot.
                    getConfiguration().
                    getDelayProgram().setEnabled(adapterItem.getEnabled());
        }

        if (adapterItem.getTriggeredBy() != null) {
            RobotRepository.getInstance().robot.getConfiguration().getDelayProgram().setTriggeredBy(adapterItem.getTriggeredBy());
        }

        if (adapterItem.getCleaningMode() != null) {
            if (adapterItem.getCleaningMode() != null) {
                RobotRepository.getInstance().robot.getConfiguration()
                        .getDelayProgram().setCleanMode(adapterItem.getCleaningMode().getNewCleanMode());
            }
        }

        // Hours and minutes are applied separately. A startTime carrying only hours changes the
        // hour and keeps the current minute.
        if (adapterItem.getTimeAdapter() != null) {
            if (adapterItem.getTimeAdapter().getHours() != null) {
                RobotRepository.getInstance().robot.
                        getConfiguration().
                        getDelayProgram().getTime().
                        setHour(adapterItem.getTimeAdapter().getHours());
            }
        }

        if (adapterItem.getTimeAdapter() != null) {
            if (adapterItem.getTimeAdapter().getMinutes() != null) {
                RobotRepository.getInstance().robot.
                        getConfiguration().
                        getDelayProgram().getTime().
                        setMinute(adapterItem.getTimeAdapter().getMinutes());
            }
        }

        ProfileResultNotifier.notifyProfileResult(33, EventBus.getDefault());
    }

    @JsonProperty("cleaningMode")
    public CleaningModeAdapterItem getCleaningMode() {
        return cleaningMode;
    }

    @JsonProperty("isEnabled")
    public Boolean getEnabled() {
        return isEnabled;
    }

    /**
     * The field is named time, but its JSON key is startTime.
     */
    @JsonProperty("startTime")
    public TimeAdapterItem getTimeAdapter() {
        return time;
    }

    @JsonProperty("triggeredBy")
    public Integer getTriggeredBy() {
        return triggeredBy;
    }

    @JsonProperty("cleaningMode")
    public void setCleaningMode(CleaningModeAdapterItem cleaningMode) {
        this.cleaningMode = cleaningMode;
    }

    @JsonProperty("isEnabled")
    public void setEnabled(Boolean enabled) {
        isEnabled = enabled;
    }

    @JsonProperty("startTime")
    public void setTime(TimeAdapterItem time) {
        this.time = time;
    }

    @JsonProperty("triggeredBy")
    public void setTriggeredBy(Integer triggeredBy) {
        this.triggeredBy = triggeredBy;
    }

    /**
     * Fills all four fields, so the output always carries every key. triggeredBy is cast to int
     * before it is boxed.
     */
    public DelaySettingsAdapterItem(DelayProgram delayProgram) {

        this.isEnabled = delayProgram.isEnabled();
        this.triggeredBy = (int) delayProgram.getTriggeredBy();
        this.time = new TimeAdapterItem(delayProgram.getTime());
        this.cleaningMode = new CleaningModeAdapterItem(delayProgram.getCleanMode());
    }
}
