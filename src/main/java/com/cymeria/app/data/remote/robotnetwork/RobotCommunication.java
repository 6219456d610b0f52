/*
 * Defines the contract for sending commands to a robot and reading its settings, and adds
 * connection control and cycle history through the two interfaces it extends. Each implementation
 * must write the abstract methods. Every default method forwards to a static helper in
 * RobotCommunicationDefaults and passes this, so the helper acts on the calling instance. The
 * upload-related defaults cover collecting system data as byte arrays, setting the number of
 * cycles to upload, and Rx subjects that report upload state, completion and the cycle count.
 */
package com.cymeria.app.data.remote.robotnetwork;

import com.cymeria.app.data.model.robot.CycleInfo;
import com.cymeria.app.data.model.robot.DelayProgram;
import com.cymeria.app.data.model.robot.EnabledFeatures;
import com.cymeria.app.data.model.robot.InWater;
import com.cymeria.app.data.model.robot.Laser;
import com.cymeria.app.data.model.robot.Led;
import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.data.model.robot.WeeklyProgram;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.internalparamsreadprofile.GetSystemDataToUpload;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.TimeZone;

import app.joystick.Direction;
import app.robot.defaults.RobotCommunicationDefaults;

public interface RobotCommunication extends RobotConnection, RobotCommunicationHistory {

    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so a late listener still
     * learns the current upload state.
     */
    default BehaviorSubject<Boolean> startToListenToUploadDataChanges() {
        return RobotCommunicationDefaults.$default$startToListenToUploadDataChanges(this);
    }

    /**
     * A PublishSubject emits only to current subscribers, so a finish signal sent before
     * subscribing is missed.
     */
    default PublishSubject<Boolean> startToListenToFinishUploadDataChanges() {
        return RobotCommunicationDefaults.$default$startToListenToFinishUploadDataChanges(this);
    }

    /**
     * Also a BehaviorSubject, so each new subscriber gets the most recent count at once.
     */
    default BehaviorSubject<Integer> startToListenToNumberOfCycleToUploadChanges() {
        return RobotCommunicationDefaults.$default$startToListenToNumberOfCycleToUploadChanges(this);
    }

    void subscribeToDynamicTopic();

    default void setNumberOfCycleToUpload(int numberOfCycles) {
        RobotCommunicationDefaults.$default$setNumberOfCycleToUpload(this, numberOfCycles);
    }

    /**
     * Both this method and setSystemDataToUpload pass a raw byte array unchanged to their helpers;
     * one adds a bank and the other sets the data to upload.
     */
    default void addBankToSystemData(byte[] data) {
        RobotCommunicationDefaults.$default$addBankToSystemData(this, data);
    }

    default void setSystemDataToUpload(byte[] data) {
        RobotCommunicationDefaults.$default$setSystemDataToUpload(this, data);
    }

    default boolean isAvailableUploadData() {
        return RobotCommunicationDefaults.$default$isAvailableUploadData(this);
    }

    default boolean isLastUploadProcessFailed() {
        return RobotCommunicationDefaults.$default$isLastUploadProcessFailed(this);
    }

    default void startUploadProcess() {
        RobotCommunicationDefaults.$default$startUploadProcess(this);
    }

    default void startUpdateSoftware() {
        RobotCommunicationDefaults.$default$startUpdateSoftware(this);
    }

    default void registerToRssiChanges() {
        RobotCommunicationDefaults.$default$registerToRssiChanges(this);
    }

    default void unregisterFromRssiChanges() {
        RobotCommunicationDefaults.$default$unregisterFromRssiChanges(this);
    }

    /**
     * Overload of the no-argument readTemperatureAndINWStatus below. Both delegate to a helper of
     * the same name, and this one also forwards the motor serial, the motor software version and
     * the update status.
     */
    default void readTemperatureAndINWStatus(String motorSerial, String softwareMotorVersion, int updateStatus) {
        RobotCommunicationDefaults.$default$readTemperatureAndINWStatus(this, motorSerial, softwareMotorVersion, updateStatus);
    }

    default void writeInWater(InWater inWater) {
        RobotCommunicationDefaults.$default$writeInWater(this, inWater);
    }

    void readPWSCurrentState();

    void writeWeeklyProgram(WeeklyProgram weeklyProgram);

    void readWeeklyProgram();

    /**
     * A zone can be written as a java.util.TimeZone object here or as a name string through
     * writeTimeZoneName; each is handed unchanged to its own helper.
     */
    default void writeTimeZone(TimeZone timezone) {
        RobotCommunicationDefaults.$default$writeTimeZone(this, timezone);
    }

    default void writeTimeZoneName(String name) {
        RobotCommunicationDefaults.$default$writeTimeZoneName(this, name);
    }

    void readRepeatWeeklyProgramFlag();

    void readDelaySettings();

    void writeRepeatWeekly(WeeklyProgram weeklyProgram);

    void writeSingleDayWeeklyProgram(WeeklyProgram weeklyProgram);

    void writeDelaySettings(DelayProgram delayProgram);

    void writeRepeatWeeklySchedulerFlag(boolean value);

    void readNumberOfWeeksPassedFromBistRtcBurning();

    void readCycleTime();

    void readClimbingTime();

    void writeClimbingWallTime(double value);

    default void readTemperatureAndINWStatus() {
        RobotCommunicationDefaults.$default$readTemperatureAndINWStatus(this);
    }

    void writeHeadLightIntensity(int value);

    default void readSoftwareUpdateStatus() {
        RobotCommunicationDefaults.$default$readSoftwareUpdateStatus(this);
    }

    void readRobotSoftware();

    void readRobotHardware();

    void readPwsSoftware();

    void readPwsHardware();

    void readPwsSerialNumber();

    default void readPwsIPAddress() {
        RobotCommunicationDefaults.$default$readPwsIPAddress(this);
    }

    default void readSSID() {
        RobotCommunicationDefaults.$default$readSSID(this);
    }

    void readVisionState();

    /**
     * Takes a single byte, whereas writeHeadLightIntensity takes an int.
     */
    void writeSmartVision(byte value);

    void readRealTimeClock();

    void writeRealTimeClock();

    /**
     * The SSID and password go as strings and the security type as one byte, all forwarded
     * unchanged to the helper.
     */
    default void writeWifiParameters(String ssid, String pass, byte securityType) {
        RobotCommunicationDefaults.$default$writeWifiParameters(this, ssid, pass, securityType);
    }

    default void readWifiListAck() {
        RobotCommunicationDefaults.$default$readWifiListAck(this);
    }

    void readPoolSize();

    void readRobotSerialNumber();

    void writeCleanMode(NewCleanMode cleanSchedulerMode);

    void readRobotLedSoftware();

    void readRobotLedHardware();

    void readRobotLedSerialNumber();

    void readRobotStatus();

    void readEnabledFeatures();

    void writeEnableFeatures(EnabledFeatures features);

    default void readConnectionStatus() {
        RobotCommunicationDefaults.$default$readConnectionStatus(this);
    }

    default void writeConnectionStatus() {
        RobotCommunicationDefaults.$default$writeConnectionStatus(this);
    }

    default void readCloudConnectionStatus() {
        RobotCommunicationDefaults.$default$readCloudConnectionStatus(this);
    }

    default void readWifiConnectionStatus() {
        RobotCommunicationDefaults.$default$readWifiConnectionStatus(this);
    }

    void commandJoystick(Direction direction, int speed);

    void writeLaser(Laser laser);

    void writeLed(Led led);

    default void closeBleAdvertising() {
        RobotCommunicationDefaults.$default$closeBleAdvertising(this);
    }

    default void readInternalParamsReadRobot() {
        RobotCommunicationDefaults.$default$readInternalParamsReadRobot(this);
    }

    void writeCycleInfo(CycleInfo cycleInfo);

    default void readNumberOfRecordsToUploadFirstConnection() {
        RobotCommunicationDefaults.$default$readNumberOfRecordsToUploadFirstConnection(this);
    }

    default void readNumberOfRecordsToUpload() {
        RobotCommunicationDefaults.$default$readNumberOfRecordsToUpload(this);
    }

    /**
     * The bank argument is a GetSystemDataToUpload.GetSystemDataBank, passed unchanged to the
     * helper.
     */
    default void readSystemDataToUpload(GetSystemDataToUpload.GetSystemDataBank systemDataBank) {
        RobotCommunicationDefaults.$default$readSystemDataToUpload(this, systemDataBank);
    }

    /**
     * A default that forwards the fromAuto flag and the clean mode in one call, unlike
     * writeCleanMode and commandTurnOnRobot, which each implementation must supply separately.
     */
    default void writeCleanModeAndTurnOnRobot(boolean fromAuto, NewCleanMode cleanSchedulerMode) {
        RobotCommunicationDefaults.$default$writeCleanModeAndTurnOnRobot(this, fromAuto, cleanSchedulerMode);
    }

    void commandAutoCleanEnabled(boolean flagValue);

    void commandQuitRcMode(String macAddress);

    void commandTurnOnRobot();

    void commandTurnOnRobotForCleaning();

    void commandTurnOffRobot();

    void commandPickUp();

    void commandCardTest();

    void commandReadStatusFilter();

    void commandResetFilterIndication();

    void commandHome();

    void commandResetFaults();

    void commandResetRobot();

    void readCleanMode();

    default void readInternalParamsReadPws() {
        RobotCommunicationDefaults.$default$readInternalParamsReadPws(this);
    }
}
