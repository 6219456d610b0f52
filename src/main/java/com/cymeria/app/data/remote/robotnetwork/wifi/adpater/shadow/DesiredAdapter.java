/*
 * Builds the "desired" section of a shadow update that carries one setting. Each constructor takes
 * a single setting item and stores it, leaving every other field null. Because null properties are
 * omitted, the serialized object then holds only that one key. Getters give the wire names,
 * several of which differ from the field names. There are no setters, so an instance is fixed once
 * built. It is wrapped in a StateAdapter and then an UpdateAdapter to form the outgoing document.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.CleaningModeAdapterItem;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.CycleInfoAdapterItem;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.DelaySettingsAdapterItem;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.FeaturesAdapterItem;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.FilterBagIndicationAdapterItem;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.InWaterAdapterItem;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.LaserAdapterItem;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.LedAdapterItem;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.LocationEnabled;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.NavigateModeAdapter;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.SystemStateAdapter;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.WeeklySettingsAdapter;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DesiredAdapter extends AbstractShadow {

    /**
     * Sent under the key "cleaningMode", which the getter's annotation sets.
     */
    private CleaningModeAdapterItem cleaning;
    private CycleInfoAdapterItem cycleInfo;
    /**
     * Sent as "delay".
     */
    private DelaySettingsAdapterItem delaySettings;
    private FilterBagIndicationAdapterItem filterBagIndication;
    /**
     * Sent as "featureEn".
     */
    private FeaturesAdapterItem enabledFeatures;
    private LaserAdapterItem laser;
    private LedAdapterItem led;
    private LocationEnabled locationEnabled;

    /**
     * Sent as "navMode".
     */
    private NavigateModeAdapter navigateMode;
    private SystemStateAdapter systemState;
    private WeeklySettingsAdapter weeklySettings;
    /**
     * Sent as "inwat".
     */
    private InWaterAdapterItem inWaterAdapterItem;


    /**
     * The constructors are overloaded on parameter type alone, so a bare null argument won't
     * compile. A typed null leaves every field null and serializes to an empty object.
     */
    public DesiredAdapter(SystemStateAdapter systemState) {
        this.systemState = systemState;
    }

    /**
     * The getters are the only accessors, and their annotations fix the keys Jackson writes.
     */
    @JsonProperty("cleaningMode")
    public CleaningModeAdapterItem getCleaning() {
        return cleaning;
    }

    @JsonProperty("cycleInfo")
    public CycleInfoAdapterItem getCycleInfo() {
        return cycleInfo;
    }

    @JsonProperty("delay")
    public DelaySettingsAdapterItem getDelaySettings() {
        return delaySettings;
    }

    @JsonProperty("featureEn")
    public FeaturesAdapterItem getEnabledFeatures() {
        return enabledFeatures;
    }

    @JsonProperty("filterBagIndication")
    public FilterBagIndicationAdapterItem getFilterBagIndication() {
        return filterBagIndication;
    }

    @JsonProperty("inwat")
    public InWaterAdapterItem getInWaterAdapterItem() {
        return inWaterAdapterItem;
    }

    @JsonProperty("laser")
    public LaserAdapterItem getLaser() {
        return laser;
    }

    @JsonProperty("led")
    public LedAdapterItem getLed() {
        return led;
    }

    @JsonProperty("locationEnabled")
    public LocationEnabled getLocationEnabled() {
        return locationEnabled;
    }

    @JsonProperty("navMode")
    public NavigateModeAdapter getNavigateMode() {
        return navigateMode;
    }

    @JsonProperty("systemState")
    public SystemStateAdapter getSystemState() {
        return systemState;
    }

    @JsonProperty("weeklySettings")
    public WeeklySettingsAdapter getWeeklySettings() {
        return weeklySettings;
    }

    /**
     * Example: new DesiredAdapter(filterBagItem) serializes to {"filterBagIndication": {...}} and
     * nothing else, because the other eleven fields stay null.
     */
    public DesiredAdapter(FilterBagIndicationAdapterItem filterBagIndication) {
        this.filterBagIndication = filterBagIndication;
    }

    public DesiredAdapter(NavigateModeAdapter navigateMode) {
        this.navigateMode = navigateMode;
    }

    public DesiredAdapter(CycleInfoAdapterItem cycleInfo) {
        this.cycleInfo = cycleInfo;
    }

    public DesiredAdapter(CleaningModeAdapterItem cleaning) {
        this.cleaning = cleaning;
    }

    public DesiredAdapter(LedAdapterItem led) {

        this.led = led;
    }

    public DesiredAdapter(LaserAdapterItem laser) {

        this.laser = laser;
    }

    public DesiredAdapter(WeeklySettingsAdapter weeklySettings) {

        this.weeklySettings = weeklySettings;
    }

    public DesiredAdapter(DelaySettingsAdapterItem delaySettings) {

        this.delaySettings = delaySettings;
    }

    public DesiredAdapter(FeaturesAdapterItem enabledFeatures) {
        this.enabledFeatures = enabledFeatures;
    }

    /**
     * Sending two settings takes two separate instances, because no constructor sets more than one
     * field.
     */
    public DesiredAdapter(LocationEnabled locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    /**
     * The "inwat" key is sent from here, although ReportedAdapter's setter for that key discards
     * it on the way in.
     */
    public DesiredAdapter(InWaterAdapterItem inWaterAdapterItem) {
        this.inWaterAdapterItem = inWaterAdapterItem;
    }
}
