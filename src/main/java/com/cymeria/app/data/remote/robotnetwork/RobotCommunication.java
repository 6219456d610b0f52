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

/**
 * Full command and read/write surface for the robot and its power supply. It also includes the
 * connection and history contracts it extends.
 */
public interface RobotCommunication extends RobotConnection, RobotCommunicationHistory {

    /**
     * A BehaviorSubject replays its latest value to each new subscriber. Callers also receive the
     * subject itself, so they can push values into it.
     */
    BehaviorSubject<Boolean> startToListenToUploadDataChanges();

    /**
     * A PublishSubject only emits to current subscribers. A subscriber that attaches after the
     * upload finishes does not see that event.
     */
    PublishSubject<Boolean> startToListenToFinishUploadDataChanges();

    BehaviorSubject<Integer> startToListenToNumberOfCycleToUploadChanges();

    void subscribeToDynamicTopic();

    void setNumberOfCycleToUpload(int numberOfCycles);

    void addBankToSystemData(byte[] data);

    void setSystemDataToUpload(byte[] data);

    boolean isAvailableUploadData();

    boolean isLastUploadProcessFailed();

    void startUploadProcess();

    void startUpdateSoftware();

    void registerToRssiChanges();

    void unregisterFromRssiChanges();

    /**
     * Overload that takes motor details and an update status. The no-argument variant below reads
     * the same status without them.
     */
    void readTemperatureAndINWStatus(String motorSerial, String softwareMotorVersion, int updateStatus);

    void writeInWater(InWater inWater);

    void readPWSCurrentState();

    void writeWeeklyProgram(WeeklyProgram weeklyProgram);

    void readWeeklyProgram();

    void writeTimeZone(TimeZone timezone);

    void writeTimeZoneName(String name);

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

    void readTemperatureAndINWStatus();

    void writeHeadLightIntensity(int value);

    void readSoftwareUpdateStatus();

    void readRobotSoftware();

    void readRobotHardware();

    void readPwsSoftware();

    void readPwsHardware();

    void readPwsSerialNumber();

    void readPwsIPAddress();

    void readSSID();

    void readVisionState();

    void writeSmartVision(byte value);

    void readRealTimeClock();

    void writeRealTimeClock();

    /**
     * The security type is passed as a single raw byte.
     */
    void writeWifiParameters(String ssid, String pass, byte securityType);

    void readWifiListAck();

    void readPoolSize();

    void readRobotSerialNumber();

    void writeCleanMode(NewCleanMode cleanSchedulerMode);

    void readRobotLedSoftware();

    void readRobotLedHardware();

    void readRobotLedSerialNumber();

    void readRobotStatus();

    void readEnabledFeatures();

    void writeEnableFeatures(EnabledFeatures features);

    void readConnectionStatus();

    void writeConnectionStatus();

    void readCloudConnectionStatus();

    void readWifiConnectionStatus();

    void commandJoystick(Direction direction, int speed);

    void writeLaser(Laser laser);

    void writeLed(Led led);

    void closeBleAdvertising();

    void readInternalParamsReadRobot();

    void writeCycleInfo(CycleInfo cycleInfo);

    void readNumberOfRecordsToUploadFirstConnection();

    void readNumberOfRecordsToUpload();

    void readSystemDataToUpload(GetSystemDataToUpload.GetSystemDataBank systemDataBank);

    /**
     * The flag tells the implementation whether the request came from an automatic path. The mode
     * is written before the robot is turned on.
     */
    void writeCleanModeAndTurnOnRobot(boolean fromAuto, NewCleanMode cleanSchedulerMode);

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

    void readInternalParamsReadPws();
}
