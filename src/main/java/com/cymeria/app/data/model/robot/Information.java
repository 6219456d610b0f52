/*
 * Holds the latest values reported for a robot and its PWS unit (counters, versions, faults,
 * pressures, servo calibration, Wi-Fi details and time zone) as fields with getters and setters.
 * Most setters only store their value, but a few also act on other parts of the app.
 * setFilterCleaningPercent clamps its input, derives filterStatus and may emit on the repository's
 * filterResetSubject. setRobotTimeZone recomputes diffRobotTimeZone, setSmartVision posts an
 * EventBus event when the value changes, and setWifiNetName reports an analytics user property.
 * The near-by flag is persisted in app preferences, and its getter reads only from there.
 */
package com.cymeria.app.data.model.robot;

import app.bootstrap.events.SelectableItem;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsUserProperty;
import app.bootstrap.prefs.AppPreferences;
import com.cymeria.app.data.source.robot.RobotRepository;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class Information {

    /**
     * One shared instance used as the starting filter status for every Information object, until
     * setFilterCleaningPercent replaces it with a derived status.
     */
    private static final FilterStatus FilterStatus_Unknown = new FilterStatus.Unknown();
    private PwsState pwsCurrentState = new PwsState((byte) 0);
    private byte pwsPartNumberCode;
    private byte pwsManufacturingYear;
    private byte pwsManufacturingWeek;
    private byte pwsManufacturerCode;
    private int pwsProgramChecksum;
    private short pwsSerial;
    private short pwsRevisionNumber;
    /**
     * Starts as an empty string rather than null, so reading the network name before any setter
     * call returns "".
     */
    private String wifiNetName = "";
    private String wifiPassword;
    private String wifiIPAddress;
    private String wifiRssi;
    private Boolean nearByRobotFeatureOn = false;
    private SoftwareVersion pwsSoftwareVersion = new SoftwareVersion();
    private int pwsPcbHours;
    private int pwsPcbMinutes;
    private short pwsTurnOnCount;
    private short pwsHoldStateCount;
    private int pwsFlashWriteCounter;
    private int pwsFlashMapWriteCounter;
    private byte pwsLatestConfiguredDelayOrWeekly;
    private short robotCycleCounter;
    private short robotPartCycles;
    private short robotImpHours;
    private byte robotImpMinutes;
    private short robotPcbHours;
    private byte robotPcbMinutes;
    private short turnOnCounter;
    private int robotFlashWriteCounter;
    private int pcbCardHW;
    private int robotImpeller;
    private int robotDriver1;
    private int robotDriver2;
    private int led1;
    private int led2;
    private int led3;
    private String climbFromHex;
    private int climb;
    private String pkfNumber;
    private byte supplyMonitorStatus;
    private boolean pwsUploadedMap = false;
    private Fault currentFault;
    private int robotServoRightPositionCalibration;
    private int robotServoLeftPositionCalibration;
    private int robotServoCenterPositionCalibration;
    /**
     * Kept at zero or above by setFilterCleaningPercent, which also derives filterStatus from this
     * value.
     */
    private int filterCleaningPercent = 0;
    private short maxDefaultDeltaPressure;
    private short minDefaultDeltaPressure;
    private short maxDeltaPressure;
    private short minDeltaPressure;
    private short deltaPressure1;
    private short deltaPressure2;
    private short deltaPressure3;
    private short deltaPressure4;
    private short bootSW;
    private FilterStatus filterStatus = FilterStatus_Unknown;
    /**
     * Robot state starts from code 4 and the PWS state from code 0 until real values arrive.
     */
    private RobotState robotCurrentState = new RobotState((byte) 4);
    private RobotVersion robotVersion = new RobotVersion();
    /**
     * Fixed ten slots, each filled with a new Fault by the constructor, so indexing 0..9 never
     * yields a null element unless a caller overwrites a slot through the array returned by
     * getRobotFaults.
     */
    private Fault[] robotFaults = new Fault[10];
    /**
     * Despite its name this is a map keyed by integer; insertRobotFaultsArrayList adds entries and
     * setRobotFaultsArrayList replaces the whole map.
     */
    private HashMap<Integer,Fault> robotFaultsArrayList = new HashMap<>();
    private byte robotFaultCount;
    private byte robotCameraLight;
    private String smSwChecksum;
    private Integer robotTimeZone;
    private String robotTimeZoneName;
    private byte resetReason;
    private String robotType;
    /**
     * Defaults to true, so isSmartVision depends only on hasSmartCapability until
     * setSmartVision(false) is called.
     */
    private boolean smartVision = true;
    private boolean hasSmartCapability;
    /**
     * Difference in whole hours between the robot's zone and the device's zone; it stays 0 until
     * setRobotTimeZone runs.
     */
    private Integer diffRobotTimeZone = 0;
    /**
     * Two PWS fault slots, pre-filled by the constructor in the same way as robotFaults.
     */
    private Fault[] pwsFaults = new Fault[2];
    private CleaningModesEstimate cleaningModesEstimate = new CleaningModesEstimate();

    /**
     * Fills both fault arrays with empty Fault objects so callers can read any slot without null
     * checks.
     */
    public Information() {
        for (int i = 0; i < pwsFaults.length; i++) {
            pwsFaults[i] = new Fault();
        }

        for (int i = 0; i < robotFaults.length; i++) {
            robotFaults[i] = new Fault();
        }
    }

    /**
     * Called only from setRobotTimeZone, so robotTimeZone is already assigned here; it is read as
     * minutes, and a null value would fail on unboxing in the minutes-to-hours conversion.
     */
    private void calculateDiffTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = GregorianCalendar.getInstance(tz);
        // Asking for the offset at the current instant includes daylight saving in effect now. The
        // result is not refreshed if the device later crosses a DST change, unless
        // setRobotTimeZone is called again.
        int offsetInMillis = tz.getOffset(cal.getTimeInMillis());
        int offsetHoursFromUTC = (int) TimeUnit.MILLISECONDS.toHours(offsetInMillis);
        // Converts the robot's minutes offset to whole hours with truncation. For example, 180
        // becomes 3, while 330 becomes 5, so the half hour is dropped.
        int minutesOffsetFromUTC = (int) TimeUnit.MINUTES.toHours(this.robotTimeZone);
        // Positive means the robot is ahead of the device. For example, a robot zone of 180
        // minutes (3 h) with the device at UTC+2 gives 3 - 2 = 1.
        this.diffRobotTimeZone = minutesOffsetFromUTC - offsetHoursFromUTC;

    }

    /**
     * The status depends only on the counter passed in; the mapping lives in
     * FilterStatus.Companion.
     */
    private void settFilterStatus(int cleaningCounter) {
        this.filterStatus = FilterStatus.Companion.getFilterAccordingFilterFeature(cleaningCounter);
    }

    public short getBootSW() {
        return bootSW;
    }

    public CleaningModesEstimate getCleaningModesEstimate() {
        return cleaningModesEstimate;
    }

    public int getClimb() {
        return climb;
    }

    public String getClimbFromHex() {
        return climbFromHex;
    }

    public Fault getCurrentFault() {
        return currentFault;
    }

    public short getDeltaPressure1() {
        return deltaPressure1;
    }

    public short getDeltaPressure2() {
        return deltaPressure2;
    }

    public short getDeltaPressure3() {
        return deltaPressure3;
    }

    public short getDeltaPressure4() {
        return deltaPressure4;
    }

    public Integer getDiffRobotTimeZone() {
        return diffRobotTimeZone;
    }

    public int getFilterCleaningPercent() {
        return filterCleaningPercent;
    }

    public FilterStatus getFilterStatus() {
        return filterStatus;
    }

    public int getLed1() {
        return led1;
    }

    public int getLed2() {
        return led2;
    }

    public int getLed3() {
        return led3;
    }

    public short getMaxDefaultDeltaPressure() {
        return maxDefaultDeltaPressure;
    }

    public short getMaxDeltaPressure() {
        return maxDeltaPressure;
    }

    public short getMinDefaultDeltaPressure() {
        return minDefaultDeltaPressure;
    }

    public short getMinDeltaPressure() {
        return minDeltaPressure;
    }

    /**
     * Ignores the nearByRobotFeatureOn field and reads the persisted preference instead, so the
     * value survives restarts. It returns false when the key was never written.
     */
    public Boolean getNearByRobotFeatureOn() {
        return AppPreferences.instance.preferences.getBoolean("near_by_robot_feature_on", false);
    }

    public int getPcbCardHW() {
        return pcbCardHW;
    }

    public String getPkfNumber() {
        return pkfNumber;
    }

    /**
     * Returns the internal array itself, so changes made by the caller change this object's
     * faults; getRobotFaults behaves the same way.
     */
    public Fault[] getPwsFaults() {
        return pwsFaults;
    }

    public int getPwsFlashMapWriteCounter() {
        return pwsFlashMapWriteCounter;
    }

    public int getPwsFlashWriteCounter() {
        return pwsFlashWriteCounter;
    }

    public short getPwsHoldStateCount() {
        return pwsHoldStateCount;
    }

    public byte getPwsLatestConfiguredDelayOrWeekly() {
        return pwsLatestConfiguredDelayOrWeekly;
    }

    public byte getPwsManufacturerCode() {
        return pwsManufacturerCode;
    }

    public byte getPwsManufacturingWeek() {
        return pwsManufacturingWeek;
    }

    public byte getPwsManufacturingYear() {
        return pwsManufacturingYear;
    }

    public byte getPwsPartNumberCode() {
        return pwsPartNumberCode;
    }

    public int getPwsPcbHours() {
        return pwsPcbHours;
    }

    public int getPwsPcbMinutes() {
        return pwsPcbMinutes;
    }

    public int getPwsProgramChecksum() {
        return pwsProgramChecksum;
    }

    public short getPwsRevisionNumber() {
        return pwsRevisionNumber;
    }

    public short getPwsSerial() {
        return pwsSerial;
    }

    public SoftwareVersion getPwsSoftwareVersion() {
        return pwsSoftwareVersion;
    }

    public PwsState getPwsState() {
        return pwsCurrentState;
    }

    public short getPwsTurnOnCount() {
        return pwsTurnOnCount;
    }

    public byte getResetReason() {
        return resetReason;
    }

    public byte getRobotCameraLight() {
        return robotCameraLight;
    }

    public short getRobotCycleCounter() {
        return robotCycleCounter;
    }

    public int getRobotDriver1() {
        return robotDriver1;
    }

    public int getRobotDriver2() {
        return robotDriver2;
    }

    public byte getRobotFaultCount() {
        return robotFaultCount;
    }

    public Fault[] getRobotFaults() {
        return robotFaults;
    }

    /**
     * Returns the live map, so entries added through insertRobotFaultsArrayList are visible to
     * anyone holding this reference, until setRobotFaultsArrayList swaps in another map.
     */
    public HashMap<Integer,Fault> getRobotFaultsArrayList() {
        return robotFaultsArrayList;
    }

    public int getRobotFlashWriteCounter() {
        return robotFlashWriteCounter;
    }

    public short getRobotImpHours() {
        return robotImpHours;
    }

    public byte getRobotImpMinutes() {
        return robotImpMinutes;
    }

    public int getRobotImpeller() {
        return robotImpeller;
    }

    public short getRobotPartCycles() {
        return robotPartCycles;
    }

    public short getRobotPcbHours() {
        return robotPcbHours;
    }

    public byte getRobotPcbMinutes() {
        return robotPcbMinutes;
    }

    public int getRobotServoCenterPositionCalibration() {
        return robotServoCenterPositionCalibration;
    }

    public int getRobotServoLeftPositionCalibration() {
        return robotServoLeftPositionCalibration;
    }

    public int getRobotServoRightPositionCalibration() {
        return robotServoRightPositionCalibration;
    }

    public RobotState getRobotState() {
        return robotCurrentState;
    }

    public Integer getRobotTimeZone() {
        return robotTimeZone;
    }

    public String getRobotTimeZoneName() {
        return robotTimeZoneName;
    }

    public String getRobotType() {
        return robotType;
    }

    public RobotVersion getRobotVersion() {
        return robotVersion;
    }

    public String getSmSwChecksum() {
        return smSwChecksum;
    }

    public byte getSupplyMonitorStatus() {
        return supplyMonitorStatus;
    }

    public short getTurnOnCounter() {
        return turnOnCounter;
    }

    public String getWifiIPAddress() {
        return wifiIPAddress;
    }

    public String getWifiNetName() {
        return wifiNetName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public String getWifiRssi() {
        return wifiRssi;
    }

    public boolean hasSmartCapability() {
        return hasSmartCapability;
    }

    /**
     * A duplicate key replaces the fault stored earlier under that key.
     */
    public void insertRobotFaultsArrayList(int key,Fault mappedFault){
        this.robotFaultsArrayList.put(key,mappedFault);
    }

    public boolean isPwsUploadedMap() {
        return pwsUploadedMap;
    }

    /**
     * Both flags must hold. For example, with the capability true and smartVision left at its
     * default true, the result is true; if either is false, the result is false.
     */
    public boolean isSmartVision() {
        return hasSmartCapability && smartVision;
    }

    public void setBootSW(short bootSW) {
        this.bootSW = bootSW;
    }

    public void setCleaningModesEstimate(CleaningModesEstimate cleaningModesEstimate) {
        this.cleaningModesEstimate = cleaningModesEstimate;
    }

    public void setClimb(int climb) {
        this.climb = climb;
    }

    public void setClimbFromHex(String climbFromHex) {
        this.climbFromHex = climbFromHex;
    }

    public void setCurrentFault(Fault currentFault) {
        this.currentFault = currentFault;
    }

    public void setDeltaPressure1(short deltaPressure1) {
        this.deltaPressure1 = deltaPressure1;
    }

    public void setDeltaPressure2(short deltaPressure2) {
        this.deltaPressure2 = deltaPressure2;
    }

    public void setDeltaPressure3(short deltaPressure3) {
        this.deltaPressure3 = deltaPressure3;
    }

    public void setDeltaPressure4(short deltaPressure4) {
        this.deltaPressure4 = deltaPressure4;
    }

    /**
     * Clamps zero and negative input to 0 and then always rederives filterStatus from the stored
     * value. For example, -5 stores 0, emits false and derives the status for 0. An input of 40
     * stores 40, emits nothing and derives the status for 40.
     */
    public void setFilterCleaningPercent(int filterCleaningPercent) {
        if (filterCleaningPercent <= 0) {
            this.filterCleaningPercent = 0;
            // The emission happens on every clamped call, including repeated zeros, and it runs
            // before filterStatus is updated at the end of the method.
            RobotRepository.getInstance().filterResetSubject.onNext(false);

        } else {
            this.filterCleaningPercent = filterCleaningPercent;
        }

        // Uses the clamped field rather than the raw argument, so the status is never derived from
        // a negative count.
        settFilterStatus(this.filterCleaningPercent);

    }

    public void setHasSmartCapability(boolean hasSmartCapability) {
        this.hasSmartCapability = hasSmartCapability;
    }

    public void setLed1(int led1) {
        this.led1 = led1;
    }

    public void setLed2(int led2) {
        this.led2 = led2;
    }

    public void setLed3(int led3) {
        this.led3 = led3;
    }

    public void setMaxDefaultDeltaPressure(short maxDefaultDeltaPressure) {
        this.maxDefaultDeltaPressure = maxDefaultDeltaPressure;
    }

    public void setMaxDeltaPressure(short maxDeltaPressure) {
        this.maxDeltaPressure = maxDeltaPressure;
    }

    public void setMinDefaultDeltaPressure(short minDefaultDeltaPressure) {
        this.minDefaultDeltaPressure = minDefaultDeltaPressure;
    }

    public void setMinDeltaPressure(short minDeltaPressure) {
        this.minDeltaPressure = minDeltaPressure;
    }

    /**
     * Writes both the in-memory field and the preference that the getter reads. putBoolean takes a
     * primitive, so a null argument fails on unboxing here.
     */
    public void setNearByRobotFeatureOn(Boolean nearByRobotFeatureOn) {
        this.nearByRobotFeatureOn = nearByRobotFeatureOn;
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate call to getNearByRobotFeatureOn already sees the new value.
        AppPreferences.instance.preferences.edit().putBoolean("near_by_robot_feature_on", nearByRobotFeatureOn).apply();
    }

    public void setPKFNumber(String pkfNumber) {
        this.pkfNumber = pkfNumber;
    }

    public void setPcbCardHW(int pcbCardHW) {
        this.pcbCardHW = pcbCardHW;
    }

    public void setPwsFlashMapWriteCounter(int pwsFlashMapWriteCounter) {
        this.pwsFlashMapWriteCounter = pwsFlashMapWriteCounter;
    }

    public void setPwsFlashWriteCounter(int pwsFlashWriteCounter) {
        this.pwsFlashWriteCounter = pwsFlashWriteCounter;
    }

    public void setPwsHoldStateCount(short pwsHoldStateCount) {
        this.pwsHoldStateCount = pwsHoldStateCount;
    }

    public void setPwsLatestConfiguredDelayOrWeekly(byte pwsLatestConfiguredDelayOrWeekly) {
        this.pwsLatestConfiguredDelayOrWeekly = pwsLatestConfiguredDelayOrWeekly;
    }

    public void setPwsManufacturerCode(byte pwsManufacturerCode) {
        this.pwsManufacturerCode = pwsManufacturerCode;
    }

    public void setPwsManufacturingWeek(byte pwsManufacturingWeek) {
        this.pwsManufacturingWeek = pwsManufacturingWeek;
    }

    public void setPwsManufacturingYear(byte pwsManufacturingYear) {
        this.pwsManufacturingYear = pwsManufacturingYear;
    }

    public void setPwsPartNumberCode(byte pwsPartNumberCode) {
        this.pwsPartNumberCode = pwsPartNumberCode;
    }

    public void setPwsPcbHours(int pwsPcbHours) {
        this.pwsPcbHours = pwsPcbHours;
    }

    public void setPwsPcbMinutes(int pwsPcbMinutes) {
        this.pwsPcbMinutes = pwsPcbMinutes;
    }

    public void setPwsProgramChecksum(int pwsProgramChecksum) {
        this.pwsProgramChecksum = pwsProgramChecksum;
    }

    public void setPwsRevisionNumber(short pwsRevisionNumber) {
        this.pwsRevisionNumber = pwsRevisionNumber;
    }

    public void setPwsSerial(short pwsSerial) {
        this.pwsSerial = pwsSerial;
    }

    public void setPwsSoftwareVersion(SoftwareVersion pwsSoftwareVersion) {
        this.pwsSoftwareVersion = pwsSoftwareVersion;
    }

    public void setPwsTurnOnCount(short pwsTurnOnCount) {
        this.pwsTurnOnCount = pwsTurnOnCount;
    }

    public void setPwsUploadedMap(boolean pwsUploadedMap) {
        this.pwsUploadedMap = pwsUploadedMap;
    }

    public void setResetReason(byte resetReason) {
        this.resetReason = resetReason;
    }

    public void setRobotCameraLight(byte robotCameraLight) {
        this.robotCameraLight = robotCameraLight;
    }

    public void setRobotCycleCounter(short robotCycleCounter) {
        this.robotCycleCounter = robotCycleCounter;
    }

    public void setRobotDriver1(int robotDriver1) {
        this.robotDriver1 = robotDriver1;
    }

    public void setRobotDriver2(int robotDriver2) {
        this.robotDriver2 = robotDriver2;
    }

    public void setRobotFaultCount(byte robotFaultCount) {
        this.robotFaultCount = robotFaultCount;
    }

    /**
     * Replaces the map reference rather than merging, so faults inserted earlier are no longer
     * reachable through this object.
     */
    public void setRobotFaultsArrayList(HashMap<Integer,Fault> robotFaultsArrayList) {this.robotFaultsArrayList = robotFaultsArrayList;}

    public void setRobotFlashWriteCounter(int robotFlashWriteCounter) {
        this.robotFlashWriteCounter = robotFlashWriteCounter;
    }

    public void setRobotImpHours(short robotImpHours) {
        this.robotImpHours = robotImpHours;
    }

    public void setRobotImpMinutes(byte robotImpMinutes) {
        this.robotImpMinutes = robotImpMinutes;
    }

    public void setRobotImpeller(int robotImpeller) {
        this.robotImpeller = robotImpeller;
    }

    public void setRobotPartCycles(short robotPartCycles) {
        this.robotPartCycles = robotPartCycles;
    }

    public void setRobotPcbHours(short robotPcbHours) {
        this.robotPcbHours = robotPcbHours;
    }

    public void setRobotPcbMinutes(byte robotPcbMinutes) {
        this.robotPcbMinutes = robotPcbMinutes;
    }

    public void setRobotServoCenterPositionCalibration(int robotServoCenterPositionCalibration) {
        this.robotServoCenterPositionCalibration = robotServoCenterPositionCalibration;
    }

    public void setRobotServoLeftPositionCalibration(int robotServoLeftPositionCalibration) {
        this.robotServoLeftPositionCalibration = robotServoLeftPositionCalibration;
    }

    public void setRobotServoRightPositionCalibration(int robotServoRightPositionCalibration) {
        this.robotServoRightPositionCalibration = robotServoRightPositionCalibration;
    }

    /**
     * Expects an offset in minutes, because calculateDiffTimeZone converts it with
     * MINUTES.toHours.
     */
    public void setRobotTimeZone(Integer robotTimeZone) {
        this.robotTimeZone = robotTimeZone;
        // Must run after the field is assigned, since the calculation reads robotTimeZone.
        calculateDiffTimeZone();
    }

    public void setRobotTimeZoneName(String robotTimeZoneName) {
        this.robotTimeZoneName = robotTimeZoneName;
    }

    public void setRobotType(String robotType) {
        this.robotType = robotType;
    }

    public void setRobotVersion(RobotVersion robotVersion) {
        this.robotVersion = robotVersion;
    }

    public void setSmSwChecksum(String smSwChecksum) {
        this.smSwChecksum = smSwChecksum;
    }

    public void setSmartVision(boolean smartVision) {
        // Skips both the assignment and the event when the value is unchanged, so listeners see
        // only real changes.
        if (this.smartVision != smartVision) {
            this.smartVision = smartVision;
            // Subscribers on the default EventBus receive a SelectableItem built with 25 each time
            // the flag flips.
            EventBus.getDefault().post(new SelectableItem(25));
        }

    }

    public void setSupplyMonitorStatus(byte supplyMonitorStatus) {
        this.supplyMonitorStatus = supplyMonitorStatus;
    }

    public void setTurnOnCounter(short turnOnCounter) {
        this.turnOnCounter = turnOnCounter;
    }

    public void setWifiIPAddress(String wifiIPAddress) {
        this.wifiIPAddress = wifiIPAddress;
    }

    /**
     * Every call reports the name as an analytics user property, even when it equals the stored
     * value.
     */
    public void setWifiNetName(String wifiNetName) {
        this.wifiNetName = wifiNetName;
        AnalyticsManager.Companion.getInstance().trackUserProperty(new AnalyticsUserProperty.NetworkNameProperty(wifiNetName));
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public void setWifiRssi(String wifiRssi) {
        this.wifiRssi = wifiRssi;
    }
}
