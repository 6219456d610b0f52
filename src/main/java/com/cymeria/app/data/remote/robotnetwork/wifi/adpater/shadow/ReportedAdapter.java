/*
 * Receives the reported part of a shadow document and turns it into side effects. Jackson calls
 * one annotated setter for each key it reads. Each setter converts its item into a model object
 * and writes it into the robot held by the RobotRepository singleton. Many setters then signal
 * listeners through ProfileResultNotifier on the default EventBus, or through RxHotObserverEvent.
 * The class has no fields or getters, so nothing stays on the instance and all the work happens
 * during parsing. Keys whose setters have empty bodies are accepted and dropped.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cymeria.app.data.model.robot.CleaningModesEstimate;
import com.cymeria.app.data.model.robot.CycleInfo;
import com.cymeria.app.data.model.robot.Laser;
import com.cymeria.app.data.model.robot.Led;
import com.cymeria.app.data.model.robot.RobotVersion;
import com.cymeria.app.data.model.robot.SoftwareVersion;
import com.cymeria.app.data.remote.robotnetwork.wifi.RxHotObserverEvent;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.CleaningModesEstimateAdapterItem;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.CycleInfoAdapterItem;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.DebugAdapterItem;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.DelaySettingsAdapterItem;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.FeaturesAdapterItem;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.FilterBagIndicationAdapterItem;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.InWaterAdapterItem;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.IsConnected;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.LaserAdapterItem;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.LedAdapterItem;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.MapState;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.NavigateModeAdapter;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.NextCycleInfoAdapter;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.PwsVersionAdapter;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.RobotVersionAdapter;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.SystemStateAdapter;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.VersionsAdapter;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.WeeklySettingsAdapter;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.WifiAdapter;
import com.cymeria.app.data.source.robot.RobotRepository;

import java.util.ArrayList;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReportedAdapter extends AbstractShadow {

    /**
     * Wraps the estimate item in a CleaningModesEstimate, which replaces the one in the robot's
     * information. No listener is notified.
     */
    @JsonProperty("cleaningModes")
    public void setCleaningModesEstimate(CleaningModesEstimateAdapterItem cleaningModesEstimateAdapterItem) {
        CleaningModesEstimate cleaningModesEstimate = new CleaningModesEstimate(cleaningModesEstimateAdapterItem);
        RobotRepository.getInstance().robot.getInformation().setCleaningModesEstimate(cleaningModesEstimate);
    }

    @JsonProperty("cycleInfo")
    public void setCycleTime(CycleInfoAdapterItem cycleInfoAdapterItem) {
        // A missing item leaves the stored cycle info unchanged and emits nothing.
        if (cycleInfoAdapterItem == null) return;
        // The cycle time comes from the nested cleaning-mode item, and both start times come from
        // the outer item.
        CycleInfo cycleInfo = new CycleInfo(cycleInfoAdapterItem.getCleaningModeAdapterItem().getCycleTime(), cycleInfoAdapterItem.getCycleStartTime(), cycleInfoAdapterItem.getCycleStartTimeUTC());
        RobotRepository.getInstance().robot.getConfiguration().setCycleInfo(cycleInfo);
        // Emitted only after the configuration holds the new CycleInfo, so subscribers that read
        // it see the new values.
        RxHotObserverEvent.INSTANCE.emitCycleTimeEvent();
    }

    @JsonProperty("delay")
    public void setDelaySettings(DelaySettingsAdapterItem delaySettings) {
        if (delaySettings == null) {
            return;
        }
        // Conversion and storing are left to this static call; this method adds only the
        // notification that follows.
        DelaySettingsAdapterItem.adaptDelaySettingsAdapterItemTDelayProgram(delaySettings);

        // notify listeners through the event hub with the change's event code
        ProfileResultNotifier.notifyProfileResult(33, EventBus.getDefault());

    }

    @JsonProperty("dynamicTopics")
    public void setDynamicTopics(ArrayList<String> topics) {
        // Stored first because subscribeToDynamicTopic takes no arguments, so the new list must
        // already be in the configuration when it is called.
        RobotRepository.getInstance().robot.getConfiguration().setDynamicTopics(topics);

        RobotRepository.getInstance().subscribeToDynamicTopic();
    }

    @JsonProperty("featureEn")
    public void setEnabledFeatures(FeaturesAdapterItem featureEn) {
        // Hands the item to the existing enabled-features object instead of replacing that object,
        // then sends code 19 with a true flag.
        RobotRepository.getInstance().robot.getConfiguration().getEnabledFeatures().setFeaturesAdapterItem(featureEn);
        ProfileResultNotifier.notifyProfileResult(19, true, EventBus.getDefault());
    }

    @JsonProperty("filterBagIndication")
    public void setFilterBagIndication(FilterBagIndicationAdapterItem filterBagIndication) {
        if (filterBagIndication == null) return;
        // The indication's state is stored as the filter cleaning percent, and code 3 follows.
        RobotRepository.getInstance().robot.getInformation().setFilterCleaningPercent(filterBagIndication.getState());
        ProfileResultNotifier.notifyProfileResult(3, EventBus.getDefault());
    }

    /**
     * Accepts the key and discards its value, so an incoming "debug" has no effect; "inwat" below
     * behaves the same way.
     */
    @JsonProperty("debug")
    public void setDebug(DebugAdapterItem debug) {
    }

    @JsonProperty("inwat")
    public void setInWat(InWaterAdapterItem inWaterAdapterItem) {
    }

    /**
     * Both "laser" and "led" map to overloads named setLedLaser, and Jackson tells them apart by
     * the annotation key.
     */
    @JsonProperty("laser")
    public void setLedLaser(LaserAdapterItem laserAdapterItem) {
        if (laserAdapterItem == null) return;
        // The intensity is narrowed with byteValue, so values above 127 wrap; for example, 200
        // becomes -56.
        Laser t = new Laser(laserAdapterItem.getLaserEnable().getLaser1(), laserAdapterItem.getLaserEnable().getLaser2(), laserAdapterItem.getLaserIntensity().byteValue(), laserAdapterItem.getLaserEnable().getBroadway());
        RobotRepository.getInstance().robot.getConfiguration().setLaser(t);
    }

    @JsonProperty("led")
    public void setLedLaser(LedAdapterItem led) {
        if (led == null) return;
        // The mode and intensity are narrowed to byte in the same way. Neither this setter nor the
        // laser setter notifies listeners.
        Led l = new Led(led.getLedEnable(), led.getLedMode().byteValue(), led.getLedIntensity().byteValue());
        RobotRepository.getInstance().robot.getConfiguration().setLed(l);
    }

    @JsonProperty("mapState")
    public void setMapState(MapState mapState) {
    }

    @JsonProperty("navMode")
    public void setNavigateMode(NavigateModeAdapter navigateMode) {
        // All handling is delegated to the static adapter, and this method adds nothing.
        NavigateModeAdapter.adaptNavigateMode(navigateMode);
    }

    @JsonProperty("nextCycleInfo")
    public void setNextCycleInfo(NextCycleInfoAdapter nextCycleInfo) {
        if (nextCycleInfo == null) return;
        // Updates the existing NextCycleInfo in place, one field at a time, then sends code 56.
        RobotRepository.getInstance().robot.getConfiguration().getNextCycleInfo().setCleanMode(nextCycleInfo.getCleaningMode().getNewCleanMode());
        RobotRepository.getInstance().robot.getConfiguration().getNextCycleInfo().setCycleTime(nextCycleInfo.getNextCycleDuration());
        ProfileResultNotifier.notifyProfileResult(56, EventBus.getDefault());
    }

    /**
     * The reported system state is accepted but not stored.
     */
    @JsonProperty("systemState")
    public void setSystemState(SystemStateAdapter systemState) {
    }

    @JsonProperty("versions")
    public void setVersions(VersionsAdapter versionsAdapter) {
        // Returns without notifying only when both versions are absent. Example: if only
        // pwsVersion is present, the PWS version is updated, the robot version is left as it is,
        // and code 26 is still sent.
        if (versionsAdapter == null || (versionsAdapter.getPwsVersion() == null && versionsAdapter.getRobotVersion() == null)) return;
        PwsVersionAdapter pwsVersionAdapter = versionsAdapter.getPwsVersion();
        if (pwsVersionAdapter != null) {
            // Mutates the stored SoftwareVersion and sets it back, while the robot version below
            // is replaced by a new object.
            SoftwareVersion pws_software_version = RobotRepository.getInstance().robot.getInformation().getPwsSoftwareVersion();
            pws_software_version.setHardwareNumber(pwsVersionAdapter.getPwsHwVersion());
            pws_software_version.setSoftwareVersion(pwsVersionAdapter.getPwsSwVersion());
            RobotRepository.getInstance().robot.getInformation().setPwsSoftwareVersion(pws_software_version);
        }
        RobotVersionAdapter robotVersionAdapter = versionsAdapter.getRobotVersion();
        if (robotVersionAdapter != null) {
            RobotVersion t = new RobotVersion(robotVersionAdapter);
            RobotRepository.getInstance().robot.getInformation().setRobotVersion(t);
        }
        ProfileResultNotifier.notifyProfileResult(26, true, EventBus.getDefault());
    }

    /**
     * The wifi key is accepted and dropped, as are "mapState" and "isConnected".
     */
    @JsonProperty("wifi")
    public void setWifiNetName(WifiAdapter wifi) {
    }

    @JsonProperty("weeklySettings")
    public void setWeeklySettings(WeeklySettingsAdapter weeklySettingsAdapter) {
        // Only signals code 32; this method doesn't store the weekly settings themselves.
        if (weeklySettingsAdapter == null) return;
        ProfileResultNotifier.notifyProfileResult(32, EventBus.getDefault());
    }

    @JsonProperty("isConnected")
    public void setConnected(IsConnected isConnected) {
    }

}
