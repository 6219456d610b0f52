/*
 * Acts as one process-wide entry point for talking to a robot: most methods forward the
 * RobotCommunication call to whatever transport ConnectionStateManager returns at that moment,
 * while getPelroZa and switchMotorUnit2 go to the remote API instead. It also owns the in-memory
 * Robot, which resetState replaces while parking the old one in tempRobot, and which onStop
 * restores and saves to AppPreferences. The constructor registers the instance as a process
 * lifecycle observer, so pausing clears the pending temperature timeout and destroying ends the
 * getSwitchBleToCloud subscription. A few calls add local steps around the forward, such as the
 * 15-second temperature fallback timer.
 */
package com.cymeria.app.data.source.robot;

import app.bootstrap.events.SelectableItem;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.cymeria.app.data.model.CommunicationType;
import com.cymeria.app.data.model.ProgressConnectionStatus;
import com.cymeria.app.data.model.WifiNetworkModel;
import com.cymeria.app.data.model.connectionstate.ConnectionStateIntercator;
import com.cymeria.app.data.model.connectionstate.ConnectionStateManager;
import com.cymeria.app.data.model.robot.CycleInfo;
import com.cymeria.app.data.model.robot.DelayProgram;
import com.cymeria.app.data.model.robot.EnabledFeatures;
import com.cymeria.app.data.model.robot.InOutWaterStatus;
import com.cymeria.app.data.model.robot.InWater;
import com.cymeria.app.data.model.robot.Laser;
import com.cymeria.app.data.model.robot.Led;
import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.data.model.robot.Robot;
import com.cymeria.app.data.model.robot.WeeklyProgram;
import com.cymeria.app.data.remote.aws.model.CycleHistoryItem;
import com.cymeria.app.data.remote.robotnetwork.RobotCommunication;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.internalparamsreadprofile.GetSystemDataToUpload;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.response.IotTempResponse;
import com.cymeria.app.data.remote.server.CymeriaSchedulers;
import com.cymeria.app.data.remote.server.RemoteDataSource;
import com.cymeria.app.data.remote.server.request.ScanQRRequest;
import com.cymeria.app.data.remote.server.request.SwitchMUSerialRequest;
import com.cymeria.app.data.remote.server.response.CymeriaResponse;
import com.cymeria.app.data.remote.server.response.PelroZa;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.Observables;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxrelay2.BehaviorRelay;

import app.bootstrap.FeatureProvider;
import app.bootstrap.prefs.AppPreferences;
import app.robot.repository.callbacks.RobotBleCloudConsumer;
import app.robot.repository.callbacks.RobotErrorLogger;
import app.robot.repository.callbacks.RobotModeWriteAction;
import app.robot.repository.callbacks.RobotTimerFinishAction;
import app.robot.repository.callbacks.UserRegistrationConsumer;
import app.scan.LogUtils;
import app.scan.TriState;
import app.joystick.Direction;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements RobotCommunication itself, so callers can use it as a transport while each call lands
 * on the one the connection manager currently selects.
 */
public class RobotRepository implements RobotCommunication, LifecycleObserver {
    /**
     * Created lazily by getInstance; because the field is public, code that reads it directly
     * before the first getInstance call sees null.
     */
    public static RobotRepository instance;

    /**
     * Replaced, not mutated, by resetState and onStop, so callers holding a reference across those
     * calls keep the old object.
     */
    public Robot robot = new Robot();

    /**
     * The current robot, which callers also read as robotCache, getRobot() and currentRobot.
     */
    public Robot getRobotCache() {
        return robot;
    }

    public Robot getRobot() {
        return robot;
    }

    public Robot getCurrentRobot() {
        return robot;
    }

    /**
     * Returns the same ConnectionStateManager instance that getRobotCommunication and
     * getCommunicationType consult.
     */
    public ConnectionStateIntercator getConnectionManager() {
        return connectionState;
    }

    public boolean isTemperatureRequested;
    public boolean isProcessing;
    public boolean isReceivingBleData;
    public boolean attached;
    public MutableLiveData<IotTempResponse> temperatureLiveData;

    /**
     * Set by resetState only when the discarded robot had a serial number, otherwise null; onStop
     * swaps it back into robot and saves it.
     */
    public Robot tempRobot;
    /**
     * The process-wide lifecycle, so the handlers below react to the whole app moving to the
     * background, not to any single screen.
     */
    public Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();

    /**
     * Tracks the current 15-second temperature fallback so a new read can cancel the previous one
     * before arming its own.
     */
    public Disposable temperatureTimeoutDisposable;

    public MutableLiveData<String> stringRelay = new MutableLiveData<>();
    /**
     * Receives true each time commandResetFilterIndication runs; being a BehaviorSubject, it also
     * hands the last value to later subscribers.
     */
    public BehaviorSubject<Boolean> filterResetSubject = BehaviorSubject.create();
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts at NEVER_SET so subscribers can tell a state that was never reported apart from a
     * FALSE one; the relay replays its latest value to each new subscriber.
     */
    public BehaviorRelay<TriState> inWaterSubject = BehaviorRelay.createDefault(TriState.NEVER_SET);
    /**
     * Seeded with FALSE and an empty list, so a subscriber gets a value at once even before
     * anything is pushed.
     */
    public BehaviorRelay<Pair<TriState, List<WifiNetworkModel>>> wifiNetworksRelay =
            BehaviorRelay.createDefault(new Pair<>(TriState.FALSE, Collections.emptyList()));


    public ConnectionStateIntercator connectionState;
    public Disposable connectionSubscription;

    /**
     * Paired one to one with getSwitchBleToCloud events by the zip in the constructor: the nth
     * string waits for the nth switch event, and vice versa.
     */
    public PublishSubject<String> stringSource = PublishSubject.create();

    /**
     * Private so that getInstance is the only way to build it. It registers as an observer of the
     * process lifecycle and zips getSwitchBleToCloud with stringSource, handing each matched pair
     * to RobotBleCloudConsumer together with this repository.
     */
    private RobotRepository() {
        lifecycle.addObserver(this);
        connectionState = ConnectionStateManager.INSTANCE;
        // The subscription is stored so onDestroy can dispose it.
        connectionSubscription = Observables.INSTANCE.zip(connectionState.getSwitchBleToCloud(), stringSource).subscribe(new RobotBleCloudConsumer(RobotRepository.this));
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances, each of which would add
     * its own lifecycle observer and zip subscription.
     */
    public static synchronized RobotRepository getInstance() {
        if (instance == null) {
            instance = new RobotRepository();
        }
        return instance;
    }

    /**
     * Forgets the current robot: a robot that has a serial number is kept in tempRobot for onStop,
     * otherwise tempRobot becomes null, and robot becomes an empty Robot. It then resets the
     * stored last robot, turns the mapping process flag back on, zeroes the mapping timestamp and
     * the dialog cycle counter, and clears the upload cache of the current transport.
     */
    public void resetState() {
        tempRobot = robot.getSerialNumber() != null ? robot : null;

        this.robot = new Robot();
        AppPreferences.instance.saveLastRobot(null);
        AppPreferences.instance.setShouldShowMappingProcess(true);
        AppPreferences.instance.setLastMappingTimestamp(0L);

        AppPreferences.instance.saveCycleNumberForDialogQ8SmartVisionModeOff(0);
        clearUploadDataCache();
    }

    @Override
    public void addBankToSystemData(byte[] bank) {
        getRobotCommunication().addBankToSystemData(bank);
    }

    /**
     * Backs out of a temperature read that is still Loading: the status becomes Unknown, the
     * temperature is set to 1001 and SelectableItem 63 is posted as enabled. The check compares
     * with equals against a fresh Loading, so it relies on Loading having value equality; if a
     * reply has already replaced Loading, nothing changes.
     */
    public final void resetInWaterLoading() {
        if (robot.getConfiguration().getTemperature().getInWaterStatus().equals(new InOutWaterStatus.Loading())) {
            robot.getConfiguration().getTemperature().setInWaterStatus(new InOutWaterStatus.Unknown());
            robot.getConfiguration().getTemperature().setTemperature(1001);
            EventBus.getDefault().post(new SelectableItem(63, true));
        }
    }

    /**
     * Answered by the connection manager directly, the same source that decides which transport
     * getRobotCommunication hands out.
     */
    public CommunicationType getCommunicationType() {
        return connectionState.getCommunicationType();
    }

    @Override
    public void clearUploadDataCache() {
        getRobotCommunication().clearUploadDataCache();
    }

    @Override
    public void closeBleAdvertising() {
        getRobotCommunication().closeBleAdvertising();
    }

    @Override
    public void commandAutoCleanEnabled(boolean enabled) {
        getRobotCommunication().commandAutoCleanEnabled(enabled);
    }

    @Override
    public void commandCardTest() {
        getRobotCommunication().commandCardTest();
    }

    @Override
    public void commandHome() {
        getRobotCommunication().commandHome();
    }

    @Override
    public void commandJoystick(Direction direction, int command) {
        getRobotCommunication().commandJoystick(direction, command);
    }

    @Override
    public void commandPickUp() {
        getRobotCommunication().commandPickUp();
    }

    @Override
    public void commandQuitRcMode(String ssid) {
        getRobotCommunication().commandQuitRcMode(ssid);
    }

    @Override
    public void commandReadStatusFilter() {
        getRobotCommunication().commandReadStatusFilter();
    }

    @Override
    public void commandResetFaults() {
        getRobotCommunication().commandResetFaults();
    }

    /**
     * Emits on filterResetSubject before sending, so observers see the reset request even if the
     * transport call then throws.
     */
    @Override
    public void commandResetFilterIndication() {
        filterResetSubject.onNext(true);
        getRobotCommunication().commandResetFilterIndication();
    }

    @Override
    public void commandResetRobot() {
        getRobotCommunication().commandResetRobot();
    }

    @Override
    public void commandTurnOffRobot() {
        getRobotCommunication().commandTurnOffRobot();
    }

    @Override
    public void commandTurnOnRobot() {
        getRobotCommunication().commandTurnOnRobot();
    }

    @Override
    public void commandTurnOnRobotForCleaning() {
        getRobotCommunication().commandTurnOnRobotForCleaning();
    }

    /**
     * Looked up on every call instead of cached, so each forwarder uses the transport selected at
     * that instant; a switch between two calls sends the second through the new one.
     */
    public RobotCommunication getRobotCommunication() {
        return connectionState.getRobotCommunication();
    }

    /**
     * Uses the shared transformer with arguments 15 and 1, then UserRegistrationConsumer copies the
     * registration flags of each response onto the shared user.
     */
    public Observable<PelroZa> getPelroZa(ScanQRRequest request) {
        return RemoteDataSource.Companion.getInstance().getCymeriaApi().getPelroZaBySN(request)
                .compose(CymeriaSchedulers.INSTANCE.applyCymeriaTransformer(15, 1))
                .doOnNext(UserRegistrationConsumer.INSTANCE);
    }

    public boolean isCloudCommunication() {
        return connectionState.isCloudCommunicationType();
    }

    @Override
    public ProgressConnectionStatus getConnectionStatus() {
        return getRobotCommunication().getConnectionStatus();
    }

    /**
     * Saves whatever robot currently holds, which right after resetState is an empty Robot unless
     * onStop has swapped tempRobot back.
     */
    public void saveRobotToCache() {
        AppPreferences.instance.saveLastRobot(robot);
    }

    /**
     * Same transformer arguments as getPelroZa, but with no filtering.
     */
    public Observable<CymeriaResponse> switchMotorUnit2(SwitchMUSerialRequest request) {
        return RemoteDataSource.Companion.getInstance().getCymeriaApi().switchMotorUnit(request)
                .compose(CymeriaSchedulers.INSTANCE.applyCymeriaTransformer(15, 1));
    }

    /**
     * Same request and transformer as switchMotorUnit2.
     */
    public Observable<CymeriaResponse> switchMuSerial(SwitchMUSerialRequest request) {
        return switchMotorUnit2(request);
    }

    @Override
    public void initializeConnection() {
        getRobotCommunication().initializeConnection();
    }

    @Override
    public boolean isAvailableUploadData() {
        return getRobotCommunication().isAvailableUploadData();
    }

    @Override
    public boolean isLastUploadProcessFailed() {
        return getRobotCommunication().isLastUploadProcessFailed();
    }

    /**
     * As with every forwarder here, the returned stream comes from the transport active when the
     * method was called, even if the connection switches before it completes.
     */
    @Override
    public Completable loadCycleFiles(CycleHistoryItem cycle) {
        return getRobotCommunication().loadCycleFiles(cycle);
    }

    @Override
    public Single<CycleHistoryItem> loadCyclePoolFile(Integer position) {
        return getRobotCommunication().loadCyclePoolFile(position);
    }

    @Override
    public Observable<CycleHistoryItem> loadHistoryFromCycleCount(int beginCyclePath) {
        return getRobotCommunication().loadHistoryFromCycleCount(beginCyclePath);
    }

    @Override
    public Single<CycleHistoryItem> loadLastAvailableCycle(int currentCycleNumber) {
        return getRobotCommunication().loadLastAvailableCycle(currentCycleNumber);
    }

    @Override
    public Single<CycleHistoryItem> loadLastAvailablePoolFile(Integer max) {
        return getRobotCommunication().loadLastAvailablePoolFile(max);
    }

    @Override
    public Single<CycleHistoryItem> loadLastHistoryCycle(int cycleCount) {
        return getRobotCommunication().loadLastHistoryCycle(cycleCount);
    }

    @Override
    public Single<CycleHistoryItem> loadMappingCycleHistory(int endTime) {
        return getRobotCommunication().loadMappingCycleHistory(endTime);
    }

    /**
     * Disposes the zip subscription made in the constructor, after which RobotBleCloudConsumer
     * gets no more pairs; no code in this class subscribes again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Log.e("RobotRepository", "onDestroy");
        if (!connectionSubscription.isDisposed()) {
            connectionSubscription.dispose();
        }
    }

    /**
     * Clears the shared container, which also cancels any pending temperature timeout. It stays
     * usable, so timeouts added after the app resumes still run.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Log.e("RobotRepository", "onPause ");
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }

    /**
     * Restores the robot parked by resetState, if any, then saves the current robot. tempRobot is
     * not cleared, so each later onStop swaps that same robot in again until resetState sets
     * tempRobot anew.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        LogUtils.log(6, "onStop APP");
        if (tempRobot != null) {
            LogUtils.log(6, "Save temp robot in memory");
            this.robot = tempRobot;
        }
        // Runs even when tempRobot is null, so the robot in use, possibly the empty one from
        // resetState, is written over the saved last robot.
        saveRobotToCache();
    }

    @Override
    public void readCleanMode() {
        getRobotCommunication().readCleanMode();
    }

    @Override
    public void readClimbingTime() {
        getRobotCommunication().readClimbingTime();
    }

    @Override
    public void readCloudConnectionStatus() {
        getRobotCommunication().readCloudConnectionStatus();
    }

    @Override
    public void readConnectionStatus() {
        getRobotCommunication().readConnectionStatus();
    }

    @Override
    public void readCycleTime() {
        getRobotCommunication().readCycleTime();
    }

    @Override
    public void readDelaySettings() {
        getRobotCommunication().readDelaySettings();
    }

    @Override
    public void readEnabledFeatures() {
        getRobotCommunication().readEnabledFeatures();
    }

    @Override
    public void readHistoryPathForMap() {
        getRobotCommunication().readHistoryPathForMap();
    }

    @Override
    public void readInternalParamsReadPws() {
        getRobotCommunication().readInternalParamsReadPws();
    }

    @Override
    public void readInternalParamsReadRobot() {
        getRobotCommunication().readInternalParamsReadRobot();
    }

    @Override
    public void readNumberOfRecordsToUpload() {
        getRobotCommunication().readNumberOfRecordsToUpload();
    }

    @Override
    public void readNumberOfRecordsToUploadFirstConnection() {
        getRobotCommunication().readNumberOfRecordsToUploadFirstConnection();
    }

    @Override
    public void readNumberOfWeeksPassedFromBistRtcBurning() {
        getRobotCommunication().readNumberOfWeeksPassedFromBistRtcBurning();
    }

    @Override
    public void readPWSCurrentState() {
        getRobotCommunication().readPWSCurrentState();
    }

    @Override
    public void readPoolSize() {
        getRobotCommunication().readPoolSize();
    }

    @Override
    public void readPwsHardware() {
        getRobotCommunication().readPwsHardware();
    }

    @Override
    public void readPwsIPAddress() {
        getRobotCommunication().readPwsIPAddress();
    }

    @Override
    public void readPwsSerialNumber() {
        getRobotCommunication().readPwsSerialNumber();
    }

    @Override
    public void readPwsSoftware() {
        getRobotCommunication().readPwsSoftware();
    }

    @Override
    public void readRealTimeClock() {
        getRobotCommunication().readRealTimeClock();
    }

    @Override
    public void readRepeatWeeklyProgramFlag() {
        getRobotCommunication().readRepeatWeeklyProgramFlag();
    }

    @Override
    public void readRobotHardware() {
        getRobotCommunication().readRobotHardware();
    }

    @Override
    public void readRobotLedHardware() {
        getRobotCommunication().readRobotLedHardware();
    }

    @Override
    public void readRobotLedSerialNumber() {
        getRobotCommunication().readRobotLedSerialNumber();
    }

    @Override
    public void readRobotLedSoftware() {
        getRobotCommunication().readRobotLedSoftware();
    }

    @Override
    public void readRobotSerialNumber() {
        getRobotCommunication().readRobotSerialNumber();
    }

    @Override
    public void readRobotSoftware() {
        getRobotCommunication().readRobotSoftware();
    }

    @Override
    public void readRobotStatus() {
        getRobotCommunication().readRobotStatus();
    }

    @Override
    public void readSSID() {
        getRobotCommunication().readSSID();
    }

    @Override
    public void readSoftwareUpdateStatus() {
        getRobotCommunication().readSoftwareUpdateStatus();
    }

    @Override
    public void readSystemDataToUpload(GetSystemDataToUpload.GetSystemDataBank type) {
        getRobotCommunication().readSystemDataToUpload(type);
    }

    /**
     * Only posts SelectableItem 63 as disabled when neither the temperature nor the in/out-water
     * feature is enabled. Otherwise it marks the in-water status Loading, posts the same item,
     * restarts the 15-second fallback on the main thread and sends the request with the robot's
     * serial, motor-unit serial and turn-on counter.
     */
    @Override
    public void readTemperatureAndINWStatus() {
        if (!FeatureProvider.instance.isTempEnabled() && !FeatureProvider.instance.isInOutWaterEnabled()) {
            EventBus.getDefault().post(new SelectableItem(63, false));
            return;
        }
        // Set before the request is sent so a quick reply overwrites Loading instead of being
        // overwritten by it.
        robot.getConfiguration().getTemperature().setInWaterStatus(new InOutWaterStatus.Loading());
        EventBus.getDefault().post(new SelectableItem(63, false));

        // Cancelling the old timer first makes repeated calls restart the 15-second window, so an
        // earlier timer cannot fire while a newer read is pending.
        if (temperatureTimeoutDisposable != null && !temperatureTimeoutDisposable.isDisposed()) {
            temperatureTimeoutDisposable.dispose();
        }
        // Falls back to an unknown in-water status if no answer arrives in time
        temperatureTimeoutDisposable = Completable.timer(15, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new RobotTimerFinishAction(RobotRepository.this), new RobotErrorLogger(RobotRepository.this));
        disposables.add(temperatureTimeoutDisposable);

        // The three values come from the robot as it is now; right after resetState they are those
        // of an empty Robot.
        getRobotCommunication().readTemperatureAndINWStatus(robot.getSerialNumber(), robot.getMotorUnitSerial(),
                robot.getInformation().getTurnOnCounter());
    }

    @Override
    public void readVisionState() {
        getRobotCommunication().readVisionState();
    }

    @Override
    public void readWeeklyProgram() {
        getRobotCommunication().readWeeklyProgram();
    }

    @Override
    public void readWifiConnectionStatus() {
        getRobotCommunication().readWifiConnectionStatus();
    }

    @Override
    public void readWifiListAck() {
        getRobotCommunication().readWifiListAck();
    }

    @Override
    public void registerToRssiChanges() {
        getRobotCommunication().registerToRssiChanges();
    }

    @Override
    public void releaseConnection() {
        getRobotCommunication().releaseConnection();
    }

    @Override
    public void setNumberOfCycleToUpload(int numberOfCycleToUpload) {
        getRobotCommunication().setNumberOfCycleToUpload(numberOfCycleToUpload);
    }

    @Override
    public void setSystemDataToUpload(byte[] data) {
        getRobotCommunication().setSystemDataToUpload(data);
    }

    @Override
    public void startReceivingNewPointsForMap() {
        getRobotCommunication().startReceivingNewPointsForMap();
    }

    /**
     * A subscriber keeps the subject it received here even if getRobotCommunication later returns
     * a different transport.
     */
    @Override
    public PublishSubject<Boolean> startToListenToFinishUploadDataChanges() {
        return getRobotCommunication().startToListenToFinishUploadDataChanges();
    }

    @Override
    public BehaviorSubject<Integer> startToListenToNumberOfCycleToUploadChanges() {
        return getRobotCommunication().startToListenToNumberOfCycleToUploadChanges();
    }

    @Override
    public BehaviorSubject<Boolean> startToListenToUploadDataChanges() {
        return getRobotCommunication().startToListenToUploadDataChanges();
    }

    @Override
    public void startUpdateSoftware() {
        getRobotCommunication().startUpdateSoftware();
    }

    @Override
    public void startUploadProcess() {
        getRobotCommunication().startUploadProcess();
    }

    @Override
    public void stopReceivingNewPointsForMap() {
        getRobotCommunication().stopReceivingNewPointsForMap();
    }

    @Override
    public void subscribeToDynamicTopic() {
        getRobotCommunication().subscribeToDynamicTopic();
    }

    @Override
    public void unregisterFromRssiChanges() {
        getRobotCommunication().unregisterFromRssiChanges();
    }

    @Override
    public void writeCleanMode(NewCleanMode mode) {
        getRobotCommunication().writeCleanMode(mode);
    }

    /**
     * With turnOnFirst, the cleaning turn-on command is sent and RobotModeWriteAction writes the
     * mode five seconds later, while this method returns at once; the timer runs on RxJava's
     * computation scheduler and its Disposable is not stored, so onPause does not cancel it.
     * Without turnOnFirst, the mode is written first and the turn-on command follows.
     */
    @Override
    public void writeCleanModeAndTurnOnRobot(boolean turnOnFirst, NewCleanMode mode) {
        if (turnOnFirst) {
            getRobotCommunication().commandTurnOnRobotForCleaning();
            // Gives the robot time to start before the clean mode is written
            Completable.timer(5, TimeUnit.SECONDS)
                    .subscribe(new RobotModeWriteAction(RobotRepository.this, mode));
        } else {
            // the mode is written before the robot is turned on
            getRobotCommunication().writeCleanMode(mode);
            // Here the plain turn-on command follows the write; the turnOnFirst branch uses the
            // cleaning variant instead.
            getRobotCommunication().commandTurnOnRobot();
        }
    }

    @Override
    public void writeClimbingWallTime(double climbingWallTimeForCycle) {
        getRobotCommunication().writeClimbingWallTime(climbingWallTimeForCycle);
    }

    @Override
    public void writeConnectionStatus() {
        getRobotCommunication().writeConnectionStatus();
    }

    @Override
    public void writeCycleInfo(CycleInfo cycleInfo) {
        getRobotCommunication().writeCycleInfo(cycleInfo);
    }

    /**
     * Updates the local model before sending, so the cached robot holds the new program whether or
     * not the robot acknowledges the write.
     */
    @Override
    public void writeDelaySettings(DelayProgram program) {
        robot.getConfiguration().setDelayProgram(program);
        getRobotCommunication().writeDelaySettings(program);
    }

    @Override
    public void writeEnableFeatures(EnabledFeatures features) {
        getRobotCommunication().writeEnableFeatures(features);
    }

    @Override
    public void writeHeadLightIntensity(int intensity) {
        getRobotCommunication().writeHeadLightIntensity(intensity);
    }

    @Override
    public void writeInWater(InWater minTemperature) {
        getRobotCommunication().writeInWater(minTemperature);
    }

    @Override
    public void writeLaser(Laser laser) {
        getRobotCommunication().writeLaser(laser);
    }

    @Override
    public void writeLed(Led value) {
        getRobotCommunication().writeLed(value);
    }

    @Override
    public void writeRealTimeClock() {
        getRobotCommunication().writeRealTimeClock();
    }

    @Override
    public void writeRepeatWeekly(WeeklyProgram program) {
        getRobotCommunication().writeRepeatWeekly(program);
    }

    @Override
    public void writeRepeatWeeklySchedulerFlag(boolean flag) {
        getRobotCommunication().writeRepeatWeeklySchedulerFlag(flag);
    }

    @Override
    public void writeSingleDayWeeklyProgram(WeeklyProgram weeklyProgram) {
        getRobotCommunication().writeSingleDayWeeklyProgram(weeklyProgram);
    }

    @Override
    public void writeSmartVision(byte value) {
        getRobotCommunication().writeSmartVision(value);
    }

    @Override
    public void writeTimeZone(TimeZone timeZone) {
        getRobotCommunication().writeTimeZone(timeZone);
    }

    @Override
    public void writeWeeklyProgram(WeeklyProgram weeklyProgram) {
        getRobotCommunication().writeWeeklyProgram(weeklyProgram);
    }

    /**
     * Passes the password through as given; nothing here stores or checks it.
     */
    @Override
    public void writeWifiParameters(String ssid, String password, byte securityType) {
        getRobotCommunication().writeWifiParameters(ssid, password, securityType);
    }
}
