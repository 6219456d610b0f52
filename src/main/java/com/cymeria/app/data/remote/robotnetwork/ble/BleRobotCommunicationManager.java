/*
 * Implements the robot communication interface over a Bluetooth Low Energy serial chat, and keeps
 * each robot and pool-station request separate from the byte transport. Each read, write and
 * command method builds a request profile with one of the profile factories and queues it on
 * SendPacketManager, which sends through BleChatManager. Bytes coming back from BleChatManager are
 * handed to SendPacketManager through forwardToPacketManager. Cycle history and data upload are
 * delegated to a CycleHistoryUploader, whose public fields and subjects this class reads and sets
 * directly. Several members only forward to shared default helpers, passing this instance so those
 * helpers call back into it.
 */
package com.cymeria.app.data.remote.robotnetwork.ble;

import com.cymeria.app.data.model.ProgressConnectionStatus;
import com.cymeria.app.data.model.robot.CycleInfo;
import com.cymeria.app.data.model.robot.DelayProgram;
import com.cymeria.app.data.model.robot.EnabledFeatures;
import com.cymeria.app.data.model.robot.InWater;
import com.cymeria.app.data.model.robot.Laser;
import com.cymeria.app.data.model.robot.Led;
import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.data.model.robot.WeeklyProgram;
import com.cymeria.app.data.remote.aws.model.CycleHistoryItem;
import com.cymeria.app.data.remote.robotnetwork.RobotCommunication;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.commandspwsprofile.CommandsPwsProfileFactory;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.commandsrobotprofile.CommandsRobotProfileFactory;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadpwsprofile.ConfigParamsReadPWSProfileFactory;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamsreadrobotprofile.ConfigParamsReadRobotProfileFactory;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamswritepwsprofile.ConfigParamsWritePWSProfileFactory;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.configparamswriterobotprofile.ConfigParamsWriteRobotProfileFactory;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.internalparamsreadprofile.GetSystemDataToUpload;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.internalparamsreadprofile.InternalParamsReadProfileFactory;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.updatesoftwareprofile.UpdateSoftwareProfileFactory;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.wifiprofile.WifiProfileFactory;
import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import org.greenrobot.eventbus.EventBus;

import java.util.TimeZone;

import app.upload.cache.UploadDataCache;
import app.robot.defaults.RobotCommunicationDefaults;
import app.robot.defaults.RobotHistoryDefaults;
import app.upload.history.CycleHistoryUploader;
import app.joystick.Direction;

import app.logging.AwsLogger;

public class BleRobotCommunicationManager implements RobotCommunication {

    /**
     * Owns the serial chat link and the signal-strength listening; it is built in the constructor
     * and drives the connection state that getConnectionStatus reports.
     */
    private BleChatManager bleChatManager;
    /**
     * Queue for outgoing request profiles; it also receives every incoming message, so replies
     * reach the same manager that sent the requests.
     */
    private SendPacketManager mSendPacketManager;
    /**
     * Holds the upload state (pendingData, cycleCount, uploading, failed) and the subjects that
     * report it; the upload methods below work on these fields in place instead of calling methods
     * on the uploader.
     */
    private CycleHistoryUploader uploadDataRepository;

    /**
     * Stops signal-strength updates on the chat manager; pairs with registerToRssiChanges.
     */
    @Override
    public void unregisterFromRssiChanges() {
        this.bleChatManager.stopListeningToRssi();
    }

    /**
     * Starts signal-strength updates on the chat manager; callers should stop them with
     * unregisterFromRssiChanges when done.
     */
    @Override
    public void registerToRssiChanges() {
        this.bleChatManager.startListenToRssi();
    }

    /**
     * The chat manager is created first and gets a method reference as its receive callback; the
     * reference reads mSendPacketManager only when a message arrives, so it reaches the packet
     * manager assigned on the next line.
     */
    public BleRobotCommunicationManager() {
        this.bleChatManager = new BleChatManager(this::forwardToPacketManager);
        this.mSendPacketManager = new SendPacketManager(this.bleChatManager);
        this.uploadDataRepository = new CycleHistoryUploader();
    }

    /**
     * Receive path for raw bytes from the chat manager: each message goes unchanged to the packet
     * manager, which matches it against the queued requests.
     */
    private void forwardToPacketManager(byte[] bytes) {
        mSendPacketManager.onMessageReceived(bytes);
    }

    @Override
    public void initializeConnection() {
        // Opens the BLE serial chat before the uploader's link, so the robot channel is started
        // first.
        bleChatManager.startCustomSerialChat();
        // The uploader's own cloud link: it relays the robot's records and loads their history.
        uploadDataRepository.getCommunication().initializeConnection();
    }

    @Override
    public void releaseConnection() {
        // Teardown runs in this order: the serial chat stops, the packet queue is released, and
        // then the uploader's cloud link is closed.
        bleChatManager.stopCustomSerialChat();
        mSendPacketManager.release();
        uploadDataRepository.getCommunication().releaseConnection();
    }

    @Override
    public ProgressConnectionStatus getConnectionStatus() {
        // Reports the chat manager's current state, so the status follows the BLE link and not the
        // uploader's link.
        return bleChatManager.getCurrentState();
    }

    //region Read commands

    @Override
    public void readInternalParamsReadRobot() {
        // Every read below follows the same two steps: a factory builds the request, and the
        // packet manager queues it. The answer comes back later through forwardToPacketManager and
        // is not returned from these methods.
        AbstractRequestProfile packetRequest = InternalParamsReadProfileFactory.buildReadRobot();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readInternalParamsReadPws() {
        AbstractRequestProfile packetRequest = InternalParamsReadProfileFactory.buildReadPws();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readRobotHardware() {
        AbstractRequestProfile packetRequest = ConfigParamsReadRobotProfileFactory.buildReadRobotHardware();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readRobotSoftware() {
        AbstractRequestProfile packetRequest = ConfigParamsReadRobotProfileFactory.buildReadRobotSoftware();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readRobotLedHardware() {
        AbstractRequestProfile packetRequest = ConfigParamsReadRobotProfileFactory.buildReadRobotLedHardware();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readRobotLedSoftware() {
        AbstractRequestProfile packetRequest = ConfigParamsReadRobotProfileFactory.buildReadRobotLedSoftware();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readPoolSize() {
        // The pool size is read through the robot configuration profile, not the pool-station one.
        AbstractRequestProfile packetRequest = ConfigParamsReadRobotProfileFactory.buildReadPoolSize();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readVisionState() {
        AbstractRequestProfile packetRequest = ConfigParamsReadRobotProfileFactory.buildReadVisionState();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readCycleTime() {
        AbstractRequestProfile packetRequest = ConfigParamsReadRobotProfileFactory.buildReadCycleTime();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readCleanMode() {
        AbstractRequestProfile packetRequest = ConfigParamsReadRobotProfileFactory.buildReadCleanMode();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readClimbingTime() {
        AbstractRequestProfile packetRequest = ConfigParamsReadRobotProfileFactory.buildReadClimbingTime();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readRobotStatus() {
        // Robot status is read through the pool-station configuration profile, although it
        // concerns the robot.
        AbstractRequestProfile packetRequest = ConfigParamsReadPWSProfileFactory.buildReadReadRobotStatus();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readPwsHardware() {
        AbstractRequestProfile packetRequest = ConfigParamsReadPWSProfileFactory.buildReadPwsHardware();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readPwsSoftware() {
        AbstractRequestProfile packetRequest = ConfigParamsReadPWSProfileFactory.buildReadPwsSoftware();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readEnabledFeatures() {
        AbstractRequestProfile packetRequest = ConfigParamsReadPWSProfileFactory.buildReadEnabledFeatures();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readRealTimeClock() {
        AbstractRequestProfile packetRequest = ConfigParamsReadPWSProfileFactory.buildReadRealTimeClock();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readNumberOfWeeksPassedFromBistRtcBurning() {
        // Asks the pool station for its week count through the station configuration profile; the
        // reply is handled by the packet manager.
        AbstractRequestProfile packetRequest = ConfigParamsReadPWSProfileFactory.buildReadNumberOfWeeksPassedFromBistRtcBurning();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readPwsSerialNumber() {
        AbstractRequestProfile packetRequest = ConfigParamsReadPWSProfileFactory.buildReadPwsSerialNumber();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readRobotSerialNumber() {
        AbstractRequestProfile packetRequest = ConfigParamsReadRobotProfileFactory.buildReadRobotSerialNumber();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readRobotLedSerialNumber() {
        AbstractRequestProfile packetRequest = ConfigParamsReadRobotProfileFactory.buildReadRobotLedSerialNumber();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readSystemDataToUpload(GetSystemDataToUpload.GetSystemDataBank dataBank) {
        // The caller picks the data bank to request, and the factory encodes it in the request.
        // Each bank that comes back can be appended with addBankToSystemData.
        AbstractRequestProfile packetRequest = InternalParamsReadProfileFactory.buildReadSystemDataToUpload(dataBank);
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readNumberOfRecordsToUpload() {
        // Requests the record count that startUploadProcess depends on; the count later reaches
        // setNumberOfCycleToUpload.
        AbstractRequestProfile packetRequest = InternalParamsReadProfileFactory.buildReadNumberOfRecordsToUpload();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readNumberOfRecordsToUploadFirstConnection() {
        // A separate request for the record count on the first connection, built by its own
        // factory method.
        AbstractRequestProfile packetRequest = InternalParamsReadProfileFactory.buildReadNumberOfRecordsToUploadFirstConnection();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readSoftwareUpdateStatus() {
        AbstractRequestProfile packetRequest = UpdateSoftwareProfileFactory.buildReadSoftwareUpdateStatus();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readWeeklyProgram() {
    }

    @Override
    public void readDelaySettings() {
    }

    @Override
    public void readRepeatWeeklyProgramFlag() {
        // Reads the weekly-repeat flag from the pool station's scheduler configuration.
        AbstractRequestProfile packetRequest = ConfigParamsReadPWSProfileFactory.buildReadRepeatWeeklySchedulerFlag();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readWifiListAck() {
        // Wi-Fi reads and writes all go through WifiProfileFactory over the same BLE queue as the
        // other requests.
        AbstractRequestProfile packetRequest = WifiProfileFactory.buildGetWifiListAck();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readWifiConnectionStatus() {
        AbstractRequestProfile packetRequest = WifiProfileFactory.buildReadWifiConnectionStatus();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readSSID() {
        AbstractRequestProfile packetRequest = WifiProfileFactory.buildReadSSID();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readCloudConnectionStatus() {
        AbstractRequestProfile packetRequest = WifiProfileFactory.buildReadCloudConnectionStatus();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readPwsIPAddress() {
        AbstractRequestProfile packetRequest = WifiProfileFactory.buildReadPwsIPAddress();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readConnectionStatus() {
        AbstractRequestProfile packetRequest = WifiProfileFactory.buildReadConnectionStatus();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    //endregion

    //region Write commands

    @Override
    public void writeTimeZoneName(String timeZoneName) {
        // Delegates to the shared default, passing this instance, so any request the default makes
        // comes back through this class's own methods.
        RobotCommunicationDefaults.$default$writeTimeZoneName(this, timeZoneName);
    }

    @Override
    public void writeTimeZone(TimeZone timeZone) {
        // Stores the zone's raw offset on the cached robot information before the request is
        // queued, so the cached value changes even if the send later fails. getRawOffset is in
        // milliseconds and ignores daylight saving; a UTC+2 zone stores 7200000.
        RobotRepository.getInstance().robot.getInformation().setRobotTimeZone(timeZone.getRawOffset());
        // The whole TimeZone object goes to the factory, which decides what is encoded; only the
        // raw offset is cached locally.
        AbstractRequestProfile packetRequest = WifiProfileFactory.buildUpdateTimeZone(timeZone);
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void writeRealTimeClock() {
        AbstractRequestProfile packetRequest = ConfigParamsWritePWSProfileFactory.buildWriteRealTimeClock();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void writeEnableFeatures(EnabledFeatures enabledFeatures) {
        AbstractRequestProfile packetRequest = ConfigParamsWritePWSProfileFactory.buildWriteEnableFeatures(enabledFeatures);
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void writeHeadLightIntensity(int headLightIntensity) {
        // The headlight intensity is sent as an LED intensity setting through the robot command
        // profile.
        AbstractRequestProfile packetRequest = CommandsRobotProfileFactory.buildWriteLedIntensitySettings(headLightIntensity);
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void writeLaser(Laser laser) {
        AbstractRequestProfile packetRequest = CommandsRobotProfileFactory.buildWriteLaserSettings(laser);
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void writeLed(Led led) {
        AbstractRequestProfile packetRequest = CommandsRobotProfileFactory.buildWriteLedSettings(led);
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void writeWeeklyProgram(WeeklyProgram weeklyProgram) {
        // Sends the full weekly program through the pool-station configuration profile.
        AbstractRequestProfile packetRequest = ConfigParamsWritePWSProfileFactory.buildWriteWeeklyProgram(weeklyProgram);
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void writeSingleDayWeeklyProgram(WeeklyProgram weeklyProgram) {
        // Uses a separate builder that sends a single day of the given weekly program.
        AbstractRequestProfile packetRequest = ConfigParamsWritePWSProfileFactory.buildWriteSingleDayWeeklyProgram(weeklyProgram);
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void writeRepeatWeekly(WeeklyProgram weeklyProgram) {
        // Builds the same request as writeWeeklyProgram with the same argument, so both calls
        // produce the same packet.
        AbstractRequestProfile packetRequest = ConfigParamsWritePWSProfileFactory.buildWriteWeeklyProgram(weeklyProgram);
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void writeRepeatWeeklySchedulerFlag(boolean repeatWeeklyProgram) {

    }

    @Override
    public void writeDelaySettings(DelayProgram delayProgram) {
        // The delay program is sent through the pool-station write profile, like the weekly
        // program.
        AbstractRequestProfile packetRequest = ConfigParamsWritePWSProfileFactory.buildWriteDelaySettings(delayProgram);
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void writeInWater(InWater inWater) {
        // Delegates the in-water write to the shared default with this instance.
        RobotCommunicationDefaults.$default$writeInWater(this, inWater);
    }

    @Override
    public void writeCleanMode(NewCleanMode cleanMode) {
        // Sends the clean mode through the robot write profile. It does not turn the robot on;
        // writeCleanModeAndTurnOnRobot covers that case.
        AbstractRequestProfile packetRequest = ConfigParamsWriteRobotProfileFactory.buildWriteCleanMode(cleanMode);
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void writeCleanModeAndTurnOnRobot(boolean robotTurnedOn, NewCleanMode cleanMode) {
        // The combined power and clean-mode write is handled by the shared default, which calls
        // back into this class.
        RobotCommunicationDefaults.$default$writeCleanModeAndTurnOnRobot(this, robotTurnedOn, cleanMode);
    }

    @Override
    public void writeCycleInfo(CycleInfo cycleInfo) {
        // Only the cycle time is taken from CycleInfo; no other field of it is sent by this
        // method.
        AbstractRequestProfile packetRequest = ConfigParamsWriteRobotProfileFactory.buildWriteCycleTime(cycleInfo.getCycleTime());
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void writeSmartVision(byte smartVision) {
        // The byte becomes a boolean: 0 gives false and any other value gives true. For example, 1
        // or 2 both turn the feature on.
        AbstractRequestProfile packetRequest = ConfigParamsWriteRobotProfileFactory.buildWriteSmartVision(smartVision != 0);
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void writeClimbingWallTime(double climbingWallTime) {
        // Java narrows the double to an int by truncating toward zero and then keeps the low 8
        // bits. So 2.9 is sent as 2, and 300.0 becomes 300 and then byte 44.
        AbstractRequestProfile packetRequest = ConfigParamsWriteRobotProfileFactory.buildWriteClimbingWallTime((byte) climbingWallTime);
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void writeConnectionStatus() {
        // Writes the connection status through the Wi-Fi profile; the factory builds it with no
        // arguments.
        AbstractRequestProfile packetRequest = WifiProfileFactory.buildWriteConnectionStatus();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void closeBleAdvertising() {
        // Queues a Wi-Fi profile request about BLE advertising. It goes through the same queue as
        // the other requests, so it is sent in order with them.
        AbstractRequestProfile packetRequest = WifiProfileFactory.buildCloseBleAdvertising();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void writeWifiParameters(String SSID, String wifiPassword, byte encryptionType) {
        // SSID, password and encryption type are passed unchanged to the factory, which encodes
        // them into one request.
        AbstractRequestProfile packetRequest = WifiProfileFactory.buildWriteWifiParameters(SSID, wifiPassword, encryptionType);
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    //endregion

    //region Commands

    @Override
    public void readTemperatureAndINWStatus(String message, String address, int parser) {
        // Builds a single pool-station command that reads both the in-water status and the
        // temperature.
        AbstractRequestProfile packetRequest = CommandsPwsProfileFactory.buildReadINWAndTemperatureCommand();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void readTemperatureAndINWStatus() {
        // The overload without arguments delegates to the shared default with this instance.
        RobotCommunicationDefaults.$default$readTemperatureAndINWStatus(this);
    }

    @Override
    public void readPWSCurrentState() {
    }

    @Override
    public void startUpdateSoftware() {
        // Starts the software update. Its progress can be read with readSoftwareUpdateStatus,
        // which uses the same update profile.
        AbstractRequestProfile packetRequest = UpdateSoftwareProfileFactory.buildStartUpdateCommand();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void commandResetFaults() {
        AbstractRequestProfile packetRequest = CommandsRobotProfileFactory.buildResetFaultsCommand();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void commandResetRobot() {
        AbstractRequestProfile packetRequest = CommandsRobotProfileFactory.buildResetRobotCommand();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void commandResetFilterIndication() {
        AbstractRequestProfile packetRequest = CommandsRobotProfileFactory.buildResetFilterIndicationCommand();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void commandTurnOffRobot() {
        // Turning the robot off is a shutdown command sent through the pool-station command
        // profile, not the robot command profile.
        AbstractRequestProfile packetRequest = CommandsPwsProfileFactory.buildShutdownCommand();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void commandCardTest() {
        // The card test is always sent with a zero byte argument.
        AbstractRequestProfile packetRequest = CommandsRobotProfileFactory.buildCardTestCommand((byte) 0);
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void commandTurnOnRobot() {
        // Turning the robot on is a startup command sent through the pool-station command profile.
        AbstractRequestProfile packetRequest = CommandsPwsProfileFactory.buildStartupCommand();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void commandTurnOnRobotForCleaning() {
        // A separate startup command, built by the pool-station factory's cleaning variant.
        AbstractRequestProfile packetRequest = CommandsPwsProfileFactory.buildStartupForCleaningCommand();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void commandQuitRcMode(String message) {
        // Queues the robot command that leaves remote-control mode; the factory takes no
        // arguments.
        AbstractRequestProfile packetRequest = CommandsRobotProfileFactory.buildQuitRcModeCommand();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void commandJoystick(Direction joystickState, int joystickSpeed) {
        // Direction and speed go straight to the factory. Each call queues its own packet, so
        // repeated joystick moves are sent in the order they are made.
        AbstractRequestProfile packetRequest = CommandsRobotProfileFactory.buildJoystickCommand(joystickState, joystickSpeed);
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void commandAutoCleanEnabled(boolean autoCleanEnabled) {
        // The enable flag is encoded by the factory into one robot command.
        AbstractRequestProfile packetRequest = CommandsRobotProfileFactory.buildAutoCleanEnableCommand(autoCleanEnabled);
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void commandPickUp() {
        AbstractRequestProfile packetRequest = CommandsRobotProfileFactory.buildPickupCommand();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void commandHome() {
        AbstractRequestProfile packetRequest = CommandsRobotProfileFactory.buildHomeCommand();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    @Override
    public void commandReadStatusFilter() {
        // Reads the filter status through the robot command profile rather than a configuration
        // read.
        AbstractRequestProfile packetRequest = CommandsRobotProfileFactory.buildReadFilterStatusCommand();
        this.mSendPacketManager.addNewPacket(packetRequest);
    }

    //endregion

    //region Data History / Upload

    @Override
    public void addBankToSystemData(byte[] bankToPut) {
        // The local variable refers to the same uploader object, so the changes below go to the
        // shared field.
        CycleHistoryUploader uploadDataRepository = this.uploadDataRepository;
        // A missing buffer is treated as empty, so the first bank becomes the whole buffer.
        if (uploadDataRepository.pendingData == null) {
            uploadDataRepository.pendingData = new byte[0];
        }
        // Append the new bank after the data collected so far
        byte[] systemData = uploadDataRepository.pendingData;
        // A new array is allocated for each bank and the old contents are copied into it. For
        // example, 10 stored bytes plus a 4-byte bank give 14 bytes, with the bank at offsets 10
        // to 13.
        byte[] combined = new byte[systemData.length + bankToPut.length];
        System.arraycopy(systemData, 0, combined, 0, systemData.length);
        System.arraycopy(bankToPut, 0, combined, systemData.length, bankToPut.length);
        // The reference is replaced, not filled in place, so a caller still holding the old array
        // does not see the new bank.
        uploadDataRepository.pendingData = combined;
    }

    /**
     * Clears the shared UploadDataCache singleton only. pendingData and cycleCount on the
     * uploader are left as they are.
     */
    @Override
    public void clearUploadDataCache() {
        UploadDataCache.INSTANCE.setUploadData(null);
    }

    @Override
    public boolean isAvailableUploadData() {
        CycleHistoryUploader uploadDataRepository = this.uploadDataRepository;
        // Upload data counts as available only when no upload is running and at least one cycle is
        // pending. A cycleCount of 0, or any upload still running, gives false.
        return !uploadDataRepository.uploading && uploadDataRepository.cycleCount > 0;
    }

    @Override
    public boolean isLastUploadProcessFailed() {
        // Returns the failure flag. startUploadProcess clears it at each start, so it only
        // describes the latest run.
        return uploadDataRepository.failed;
    }

    @Override
    public Single<CycleHistoryItem> loadLastAvailableCycle(int latestCycleToSend) {
        // The history and cycle loaders pass the uploader's reactive results through unchanged;
        // nothing runs until the caller subscribes.
        return uploadDataRepository.loadLastAvailableCycle(latestCycleToSend);
    }

    @Override
    public Completable loadCycleFiles(CycleHistoryItem cycle) {
        return uploadDataRepository.loadCycleFiles(cycle);
    }

    @Override
    public Observable<CycleHistoryItem> loadHistoryFromCycleCount(int cycleToFetch) {
        // Returns the uploader's stream of history items for the given cycle.
        return uploadDataRepository.loadHistoryFromCycleCount(cycleToFetch);
    }

    @Override
    public Single<CycleHistoryItem> loadLastHistoryCycle(int latestCycleToSend) {
        return uploadDataRepository.loadLastHistoryCycle(latestCycleToSend);
    }

    @Override
    public void setSystemDataToUpload(byte[] systemData) {
        // Replaces the whole buffer, unlike addBankToSystemData, which appends to it. Passing null
        // makes the next append start from empty.
        uploadDataRepository.pendingData = systemData;
    }

    @Override
    public void setNumberOfCycleToUpload(int numberOfRecordsToUpload) {
        CycleHistoryUploader uploadDataRepository = this.uploadDataRepository;
        // The count is stored first and then published, so a subscriber that reacts to the
        // emission already sees the new cycleCount in isAvailableUploadData.
        uploadDataRepository.cycleCount = numberOfRecordsToUpload;
        uploadDataRepository.progressSubject.onNext(numberOfRecordsToUpload);
    }

    @Override
    public BehaviorSubject<Boolean> startToListenToUploadDataChanges() {
        // Returns the uploader's own subject rather than a copy. Being a BehaviorSubject, it gives
        // a new subscriber the latest uploading value at once.
        return uploadDataRepository.uploadingSubject;
    }

    @Override
    public PublishSubject<Boolean> startToListenToFinishUploadDataChanges() {
        // A PublishSubject only passes on results emitted after subscribing, so callers must
        // subscribe before the upload ends.
        return uploadDataRepository.resultSubject;
    }

    @Override
    public BehaviorSubject<Integer> startToListenToNumberOfCycleToUploadChanges() {
        // Progress is the BehaviorSubject fed by setNumberOfCycleToUpload, so new subscribers get
        // the last count.
        return uploadDataRepository.progressSubject;
    }

    /**
     * The steps run in this order: reset the state, mark the upload as running, announce it, clear
     * the failure flag, register the uploader for the robot's answers, and only then request the
     * record count. Every flag is in place before the
     * read is queued. isAvailableUploadData returns false from here until uploading is
     * cleared.
     */
    @Override
    public void startUploadProcess() {
        CycleHistoryUploader uploadDataRepository = this.uploadDataRepository;
        // Logs the start under the uploader's tag before any state changes.
        AwsLogger.log(CycleHistoryUploader.TAG, "start upload process");
        uploadDataRepository.resetUploadState(false);
        uploadDataRepository.uploading = true;
        uploadDataRepository.uploadingSubject.onNext(Boolean.TRUE);
        uploadDataRepository.failed = false;
        // The uploader follows the robot's answers (record count, banks A and B) until stopUpload.
        if (!EventBus.getDefault().isRegistered(uploadDataRepository)) {
            EventBus.getDefault().register(uploadDataRepository);
        }
        // The record-count read goes through the repository singleton instead of calling this
        // class's readNumberOfRecordsToUpload directly.
        RobotRepository.getInstance().readNumberOfRecordsToUpload();
    }

    // endregion

    // region Map stuff

    @Override
    public void startReceivingNewPointsForMap() {
        // Map point streaming, history path and pool file loading all delegate to
        // RobotHistoryDefaults, which is given this instance.
        RobotHistoryDefaults.$default$startReceivingNewPointsForMap(this);
    }

    @Override
    public void stopReceivingNewPointsForMap() {
        RobotHistoryDefaults.$default$stopReceivingNewPointsForMap(this);
    }

    @Override
    public void readHistoryPathForMap() {
        RobotHistoryDefaults.$default$readHistoryPathForMap(this);
    }

    @Override
    public Single loadMappingCycleHistory(int latestCycleToSend) {
        // Returns the default's raw Single unchanged; the element type is not declared here.
        return RobotHistoryDefaults.$default$loadMappingCycleHistory(this, latestCycleToSend);
    }

    @Override
    public Single loadLastAvailablePoolFile(Integer mostUpdatedCycle) {
        return RobotHistoryDefaults.$default$loadLastAvailablePoolFile(this, mostUpdatedCycle);
    }

    @Override
    public Single loadCyclePoolFile(Integer cycleIndex) {
        // Loads the pool file for the given cycle index through the shared history default.
        return RobotHistoryDefaults.$default$loadCyclePoolFile(this, cycleIndex);
    }

    //endregion

    @Override
    public void subscribeToDynamicTopic() {
    }
}
