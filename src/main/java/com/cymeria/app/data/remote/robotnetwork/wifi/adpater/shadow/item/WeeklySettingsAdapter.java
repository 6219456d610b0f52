/*
 * Maps a robot's weekly schedule to and from JSON with Jackson. The program constructor copies the
 * triggering value and the seven day entries, indexed 1 to 7 from Sunday, so the getters can
 * serialize them. The setters never assign their fields: each skips null, writes straight into the
 * weekly program held by the repository's robot configuration, then announces the change on the
 * default EventBus. Reading a JSON document into this class therefore updates the shared model,
 * with one notification per non-null property, while the new instance's own fields stay as the
 * no-args constructor left them.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.cymeria.app.data.model.robot.WeeklyProgram;
import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;
import app.bootstrap.events.SelectableItem;

import org.greenrobot.eventbus.EventBus;

/**
 * Null fields are omitted from output, and the listed properties are written first in this order;
 * triggeredBy is not listed, so Jackson writes it after them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "isInRepeatMode",
    "sunday",
    "monday",
    "tuesday",
    "wednesday",
    "thursday",
    "friday",
    "saturday",
})
public class WeeklySettingsAdapter
{

    // Filled only by the program constructor; the matching setter forwards to the repository
    // instead of storing here.
    private Integer triggeredBy;

    private DailySettingsAdapterItem sunday;

    private DailySettingsAdapterItem monday;

    private DailySettingsAdapterItem tuesday;

    private DailySettingsAdapterItem wednesday;

    private DailySettingsAdapterItem thursday;

    private DailySettingsAdapterItem friday;

    private DailySettingsAdapterItem saturday;

    // Set only by the boolean constructor, so an instance built from a program leaves it null and
    // NON_NULL drops it from the JSON.
    private Boolean isInRepeatMode;

    /**
     * No args constructor for use in serialization
     */
    public WeeklySettingsAdapter() { }

    /**
     * @param program weekly program
     */
    public WeeklySettingsAdapter(WeeklyProgram program) {
        // With a null program every field stays null, so serialization yields an empty object.
        if(program == null)
            return;
        this.triggeredBy = program.getTriggeredBy();
        // the weekly program is indexed from 1 (Sunday) to 7 (Saturday)
        this.sunday = DailySettingsAdapterItem.getInstance(program.getWeekly().get(1));
        this.monday = DailySettingsAdapterItem.getInstance(program.getWeekly().get(2));
        this.tuesday = DailySettingsAdapterItem.getInstance(program.getWeekly().get(3));
        this.wednesday = DailySettingsAdapterItem.getInstance(program.getWeekly().get(4));
        this.thursday = DailySettingsAdapterItem.getInstance(program.getWeekly().get(5));
        this.friday = DailySettingsAdapterItem.getInstance(program.getWeekly().get(6));
        this.saturday = DailySettingsAdapterItem.getInstance(program.getWeekly().get(7));
    }

    /**
     * @param isInRepeatMode the initial repeat mode
     */
    public WeeklySettingsAdapter(boolean isInRepeatMode) {
        // Only the repeat flag is set, so the output carries just isInRepeatMode.
        this.isInRepeatMode = isInRepeatMode;
    }

    /**
     * @return
     * the isInRepeatMode value
     */
    @JsonProperty("isInRepeatMode")
    public Boolean getIsInRepeatMode() {
        return isInRepeatMode;
    }

    /**
     * @param isInRepeatMode the isInRepeatMode to set
     */
    @JsonProperty("isInRepeatMode")
    public void setIsInRepeatMode(Boolean isInRepeatMode) {
        // Null covers both an absent property and a JSON null; the model is left unchanged and
        // nothing is notified.
        if(isInRepeatMode == null) return;
        // The value goes into the shared weekly program, not into this object's field, so
        // getIsInRepeatMode on the same instance does not change.
        RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().setRepeat(isInRepeatMode);
        // Listeners are notified only after the model holds the new value.
        ProfileResultNotifier.notifyProfileResult(64, EventBus.getDefault());
    }

    @JsonProperty("sunday")
    public DailySettingsAdapterItem getSunday() {
        return sunday;
    }

    @JsonProperty("sunday")
    public void setSunday(DailySettingsAdapterItem sunday) {
        if(sunday == null) return;
        // Copies the incoming day onto entry 1 (Sunday) of the shared program; the day field
        // itself is not assigned.
        DailySettingsAdapterItem.adaptToDailyProgram(sunday, RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().getWeekly().get(1));
        // The posted index matches the entry written above. Each day setter follows this pattern
        // with its own index from 1 to 7, so the two numbers must change together.
        EventBus.getDefault().post(new SelectableItem(65, 1));
    }

    @JsonProperty("monday")
    public DailySettingsAdapterItem getMonday() {
        return monday;
    }

    @JsonProperty("monday")
    public void setMonday(DailySettingsAdapterItem monday) {
        if(monday == null) return;
        DailySettingsAdapterItem.adaptToDailyProgram(monday, RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().getWeekly().get(2));
        EventBus.getDefault().post(new SelectableItem(65, 2));
    }

    @JsonProperty("tuesday")
    public DailySettingsAdapterItem getTuesday() {
        return tuesday;
    }

    @JsonProperty("tuesday")
    public void setTuesday(DailySettingsAdapterItem tuesday) {
        if(tuesday == null) return;
        DailySettingsAdapterItem.adaptToDailyProgram(tuesday, RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().getWeekly().get(3));
        EventBus.getDefault().post(new SelectableItem(65, 3));
    }

    @JsonProperty("wednesday")
    public DailySettingsAdapterItem getWednesday() {
        return wednesday;
    }

    @JsonProperty("wednesday")
    public void setWednesday(DailySettingsAdapterItem wednesday) {
        if(wednesday == null) return;
        DailySettingsAdapterItem.adaptToDailyProgram(wednesday, RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().getWeekly().get(4));
        EventBus.getDefault().post(new SelectableItem(65, 4));
    }

    @JsonProperty("thursday")
    public DailySettingsAdapterItem getThursday() {
        return thursday;
    }

    @JsonProperty("thursday")
    public void setThursday(DailySettingsAdapterItem thursday) {
        if(thursday == null) return;
        DailySettingsAdapterItem.adaptToDailyProgram(thursday, RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().getWeekly().get(5));
        EventBus.getDefault().post(new SelectableItem(65, 5));
    }

    @JsonProperty("friday")
    public DailySettingsAdapterItem getFriday() {
        return friday;
    }

    @JsonProperty("friday")
    public void setFriday(DailySettingsAdapterItem friday) {
        if(friday == null) return;
        DailySettingsAdapterItem.adaptToDailyProgram(friday, RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().getWeekly().get(6));
        EventBus.getDefault().post(new SelectableItem(65, 6));
    }

    @JsonProperty("saturday")
    public DailySettingsAdapterItem getSaturday() {
        return saturday;
    }

    @JsonProperty("saturday")
    public void setSaturday(DailySettingsAdapterItem saturday) {
        if(saturday == null) return;
        DailySettingsAdapterItem.adaptToDailyProgram(saturday, RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().getWeekly().get(7));
        EventBus.getDefault().post(new SelectableItem(65, 7));
    }

    @JsonProperty("triggeredBy")
    public Integer getTriggeredBy() {
        return triggeredBy;
    }

    @JsonProperty("triggeredBy")
    public void setTriggeredBy(Integer triggeredBy) {
        if(triggeredBy == null) return;
        // Updates the shared program's trigger, then notifies with code 63, a different code from
        // the repeat-mode setter's 64.
        RobotRepository.getInstance().robot.getConfiguration().getWeeklyProgram().setTriggeredBy(triggeredBy);
        ProfileResultNotifier.notifyProfileResult(63, EventBus.getDefault());
    }
}
