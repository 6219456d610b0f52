/*
 * Implements the robot communication contract over an AWS IoT connection. Each call does one of
 * three things: it builds a request and sends it through a single AwsIotManager, it posts a local
 * profile result code, or it hands cycle history loading to a CycleDBManager. Writes and commands
 * wrap a model value in a shadow adapter item inside a DesiredAdapter and send the generated
 * desired request. Joystick, remote-control quit, temperature and history path requests are built
 * as dynamic requests and sent on the DYNAMIC channel. The cycle loading calls need a successful
 * initializeConnection first, because the CycleDBManager is created only in its success callback.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi

import android.util.Log
import app.util.logDebug
import app.aws.data.AwsIotManager
import app.joystick.Direction
import java.util.Date
import lib.base.bridge.events.ProfileResultNotifier
import com.cymeria.app.data.NoNetworkAccessObserver
import com.cymeria.app.data.model.ProgressConnectionStatus
import com.cymeria.app.data.model.Time
import com.cymeria.app.data.model.robot.CycleInfo
import com.cymeria.app.data.model.robot.NewCleanMode
import com.cymeria.app.data.remote.aws.model.CycleHistoryItem
import com.cymeria.app.data.remote.robotnetwork.RobotCommunication
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.DynamicAbstract
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.request.JoystickRequest
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.request.QuitRcRequest
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.request.ReadHistoryPathRequest
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.request.TemperatureRequest
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.DesiredAdapter
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.ReportDesiredAdapter
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.CleaningModeAdapterItem
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.CycleInfoAdapterItem
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.DelaySettingsAdapterItem
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.FeaturesAdapterItem
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.FilterBagIndicationAdapterItem
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.InWaterAdapterItem
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.LaserAdapterItem
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.LedAdapterItem
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.LocationEnabled
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.SystemStateAdapter
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.WeeklySettingsAdapter
import com.cymeria.app.data.source.robot.RobotRepository
import org.greenrobot.eventbus.EventBus as EventHub
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.logging.AwsLogger
import unnamed.Aws

/**
 * Keeps one AwsIotManager and one RequestGenerator for its whole life, so every message leaves
 * through the same connection object. initializeConnection and getConnectionStatus read and set
 * the status on that object.
 */
class WifiRobotCommunicationManager : RobotCommunication {

    /**
     * Holds the connection status, the outgoing send path and the message handler that
     * subscribeToDynamicTopic attaches to each topic.
     */
    private val awsIOTManager = AwsIotManager()
    /**
     * Turns adapters and dynamic request objects into the payloads passed to sendMessage.
     */
    private val requestGenerator = RequestGenerator()
    /**
     * Assigned only after Aws.initialize succeeds in initializeConnection. Every load method reads
     * it, so calling one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var cycleDBManager: CycleDBManager

    /**
     * Collects the initialization subscription and the no-network wait that starts on failure.
     */
    private val disposableBag = CompositeDisposable()

    /**
     * Reports the manager's current status. initializeConnection sets it to CONNECTING, and sets
     * it back to DISCONNECTED only after a failed init followed by a no-network signal.
     */
    override fun getConnectionStatus(): ProgressConnectionStatus {
        return awsIOTManager.checkConnectionStatus()
    }

    override fun initializeConnection() {
        AwsLogger.log("WifiRobotCommunication", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [initializeAWSConnection][cloud ${awsIOTManager.checkConnectionStatus()}] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
        // Only a DISCONNECTED status starts a new attempt. While the status is CONNECTING or
        // anything else, repeated calls return here and never run Aws.initialize a second time.
        if (awsIOTManager.checkConnectionStatus() != ProgressConnectionStatus.DISCONNECTED) return

        // Set before the asynchronous initialize, so a call that arrives while it runs is turned
        // away by the check above.
        awsIOTManager.connectionStatus = ProgressConnectionStatus.CONNECTING

        // Aws.initialize is a stream. On success it builds the CycleDBManager and then connects;
        // on error both doOnError and the error callback below see the failure.
        Aws.initialize()
            .doOnError {
                logDebug("initialize aws error ${it.localizedMessage} pingProcessSubject = ${NoNetworkAccessObserver.pingProcessSubject}")
                // After a failure the status stays CONNECTING until noNetworkAccessSubject emits
                // once. Because of take(1), that first emission is the only reset, after which a
                // new initializeConnection call can try again. The emitted Boolean is only logged.
                NoNetworkAccessObserver.noNetworkAccessSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(1)
                    .subscribe { pingProcess: Boolean ->
                        logDebug("Aws.initialize getIotToken failed, pingProcess = $pingProcess")
                        awsIOTManager.connectionStatus = ProgressConnectionStatus.DISCONNECTED
                    }
                    .addTo(disposableBag)
            }
            .subscribe({
                // Created before connecting, so the manager is already set when
                // awsIOTManager.initializeConnection runs.
                cycleDBManager = CycleDBManager()
                awsIOTManager.initializeConnection()
            }, {
                // The error arrives here after doOnError has started the wait above, so the status
                // reset does not depend on this handler.
                it.printStackTrace()
            })
            .addTo(disposableBag)
    }

    /**
     * Closes the link through the AwsIotManager. The next initializeConnection goes ahead only if
     * the status that results is DISCONNECTED.
     */
    override fun releaseConnection() {
        AwsLogger.log("WifiRobotCommunication", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [releaseAWSConnection][cloud] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
        awsIOTManager.disconnect()
    }

    /**
     * Each load method from here to loadMappingCycleHistory passes its argument straight to the
     * CycleDBManager and returns that stream unchanged. This includes the nullable results of the
     * pool file, history and mapping calls.
     */
    override fun loadCycleFiles(cycleHistoryItem: CycleHistoryItem): Completable {
        return cycleDBManager.getLoadHistoryFiles(cycleHistoryItem)
    }

    override fun loadCyclePoolFile(cycleCount: Int?): Single<CycleHistoryItem>? {
        return cycleDBManager.getCyclePoolFile(cycleCount)
    }

    override fun loadHistoryFromCycleCount(cycleCount: Int): Observable<CycleHistoryItem>? {
        return cycleDBManager.getHistoryFromCycleCount(cycleCount)
    }

    override fun loadLastAvailableCycle(cycleCount: Int): Single<CycleHistoryItem> {
        return cycleDBManager.getLastAvailableCycle(cycleCount)
    }

    override fun loadLastAvailablePoolFile(cycleCount: Int?): Single<CycleHistoryItem> {
        return cycleDBManager.getLastAvailablePoolFile(cycleCount)
    }

    override fun loadLastHistoryCycle(cycleCount: Int): Single<CycleHistoryItem> {
        return cycleDBManager.getHistoryCycle(cycleCount)
    }

    override fun  loadMappingCycleHistory(mappingCycleCount: Int): Single<CycleHistoryItem>? {
        return cycleDBManager.getMappingHistoryCycle(mappingCycleCount)
    }

    /**
     * Read calls of this kind send nothing to the robot. Each one posts its own fixed profile
     * result code to the default EventBus through ProfileResultNotifier.
     */
    override fun readCleanMode() {
        ProfileResultNotifier.notifyProfileResult(23, EventHub.getDefault())
    }

    override fun readClimbingTime() {
        ProfileResultNotifier.notifyProfileResult(22, EventHub.getDefault())
    }

    override fun readCycleTime() {
        // Unlike the other local reads, cycle time goes through RxHotObserverEvent rather than an
        // EventBus code.
        RxHotObserverEvent.emitCycleTimeEvent()
    }

    override fun readDelaySettings() {
        ProfileResultNotifier.notifyProfileResult(33, EventHub.getDefault())
    }

    override fun readEnabledFeatures() {
        ProfileResultNotifier.notifyProfileResult(37, EventHub.getDefault())
    }

    override fun readHistoryPathForMap() {
        // The request carries the motor unit serial currently held in the RobotRepository cache,
        // and it is sent on the DYNAMIC channel.
        val readHistoryPathRequest: DynamicAbstract = ReadHistoryPathRequest()
        readHistoryPathRequest.setMusn(RobotRepository.getInstance().robotCache.motorUnitSerial)
        awsIOTManager.sendMessage(
            requestGenerator.generateDynamicRequest(readHistoryPathRequest),
            AwsIotManager.ChannelType.DYNAMIC
        )
    }

    override fun readInternalParamsReadPws() {
        ProfileResultNotifier.notifyProfileResult(44, EventHub.getDefault())
    }

    override fun readInternalParamsReadRobot() {
        ProfileResultNotifier.notifyProfileResult(45, EventHub.getDefault())
    }

    override fun readNumberOfWeeksPassedFromBistRtcBurning() {
        ProfileResultNotifier.notifyProfileResult(35, EventHub.getDefault())
    }

    override fun readPWSCurrentState() {
        ProfileResultNotifier.notifyProfileResult(38, EventHub.getDefault())
    }

    override fun readPoolSize() {
        ProfileResultNotifier.notifyProfileResult(24, EventHub.getDefault())
    }

    override fun readPwsHardware() {
        ProfileResultNotifier.notifyProfileResult(42, EventHub.getDefault())
    }

    override fun readPwsSerialNumber() {
        ProfileResultNotifier.notifyProfileResult(43, EventHub.getDefault())
    }

    override fun readPwsSoftware() {
        ProfileResultNotifier.notifyProfileResult(41, EventHub.getDefault())
    }

    override fun readRealTimeClock() {
        ProfileResultNotifier.notifyProfileResult(36, EventHub.getDefault())
    }

    override fun readRepeatWeeklyProgramFlag() {
        ProfileResultNotifier.notifyProfileResult(34, EventHub.getDefault())
    }

    override fun readRobotHardware() {
        ProfileResultNotifier.notifyProfileResult(27, EventHub.getDefault())
    }

    override fun readRobotLedHardware() {
        ProfileResultNotifier.notifyProfileResult(29, EventHub.getDefault())
    }

    override fun readRobotLedSerialNumber() {
        ProfileResultNotifier.notifyProfileResult(31, EventHub.getDefault())
    }

    override fun readRobotLedSoftware() {
        ProfileResultNotifier.notifyProfileResult(30, EventHub.getDefault())
    }

    override fun readRobotSerialNumber() {
        ProfileResultNotifier.notifyProfileResult(28, EventHub.getDefault())
    }

    override fun readRobotSoftware() {
        ProfileResultNotifier.notifyProfileResult(26, EventHub.getDefault())
    }

    override fun readTemperatureAndINWStatus(
        serialNumber: String,
        motorUnitSerial: String,
        turnOnCounter: Int
    ) {
        // The caller supplies both serials and the turn-on counter; the fourth argument is always
        // null here.
        val temperatureRequest = TemperatureRequest(serialNumber, motorUnitSerial, turnOnCounter, null)
        awsIOTManager.sendMessage(
            requestGenerator.generateDynamicRequest(temperatureRequest),
            AwsIotManager.ChannelType.DYNAMIC
        )
    }

    override fun readVisionState() {
        ProfileResultNotifier.notifyProfileResult(25, EventHub.getDefault())
    }

    override fun readWeeklyProgram() {
        ProfileResultNotifier.notifyProfileResult(32, EventHub.getDefault())
    }

    /**
     * Start and stop build the same desired request, with LocationEnabled set to true or false.
     * Both are sent without a channel argument, unlike the dynamic requests.
     */
    override fun startReceivingNewPointsForMap() {
        awsIOTManager.sendMessage(
            requestGenerator.generateDesiredRequest(
                DesiredAdapter(
                    LocationEnabled(true)
                )
            )
        )
    }

    override fun stopReceivingNewPointsForMap() {
        awsIOTManager.sendMessage(
            requestGenerator.generateDesiredRequest(
                DesiredAdapter(
                    LocationEnabled(false)
                )
            )
        )
    }

    override fun subscribeToDynamicTopic() {
        // Subscribes every topic in the cached configuration's dynamicTopics to the one message
        // handler of the AwsIotManager. An empty list subscribes nothing.
        for (topic in RobotRepository.getInstance().robotCache.configuration.dynamicTopics) {
            Log.d(
                "AWS",
                "subscribeToDynmicTopic: App Subscribe to:$topic"
            )
            // When Aws.awsIOT is null, the ?. call skips the subscribe, so that topic is left
            // unsubscribed without any error.
            Aws.awsIOT?.subscribe(topic, awsIOTManager.messageHandler)
        }
    }

    /**
     * Each write below follows the same path: the model value goes into its adapter item, the item
     * goes into a DesiredAdapter, and the generated desired request is sent.
     */
    override fun writeCleanMode(cleanMode: NewCleanMode) {
        awsIOTManager.sendMessage(
            requestGenerator.generateDesiredRequest(
                DesiredAdapter(
                    CleaningModeAdapterItem(cleanMode)
                )
            )
        )
    }

    override fun writeCycleInfo(cycleInfo: CycleInfo) {
        awsIOTManager.sendMessage(
            requestGenerator.generateDesiredRequest(
                DesiredAdapter(
                    CycleInfoAdapterItem(cycleInfo)
                )
            )
        )
    }


    override fun writeDelaySettings(item: com.cymeria.app.data.model.robot.DelayProgram) {
        awsIOTManager.sendMessage(
            requestGenerator.generateDesiredRequest(
                DesiredAdapter(
                    DelaySettingsAdapterItem(item)
                )
            )
        )
    }

    override fun writeEnableFeatures(enabledFeatures: com.cymeria.app.data.model.robot.EnabledFeatures) {
        awsIOTManager.sendMessage(
            requestGenerator.generateDesiredRequest(
                DesiredAdapter(
                    FeaturesAdapterItem(enabledFeatures)
                )
            )
        )
    }

    override fun writeInWater(inWater: com.cymeria.app.data.model.robot.InWater) {
        awsIOTManager.sendMessage(
            requestGenerator.generateDesiredRequest(
                DesiredAdapter(
                    InWaterAdapterItem(inWater)
                )
            )
        )
    }

    override fun writeLaser(laser: com.cymeria.app.data.model.robot.Laser) {
        awsIOTManager.sendMessage(
            requestGenerator.generateDesiredRequest(
                DesiredAdapter(
                    LaserAdapterItem(laser)
                )
            )
        )
    }

    override fun writeLed(led: com.cymeria.app.data.model.robot.Led?) {
        awsIOTManager.sendMessage(
            requestGenerator.generateDesiredRequest(
                DesiredAdapter(
                    LedAdapterItem(led)
                )
            )
        )
    }

    /**
     * Only the isRepeat flag of the weekly program is sent. This produces the same request as
     * writeRepeatWeeklySchedulerFlag called with that Boolean.
     */
    override fun writeRepeatWeekly(weeklyProgram: com.cymeria.app.data.model.robot.WeeklyProgram) {
        awsIOTManager.sendMessage(
            requestGenerator.generateDesiredRequest(
                DesiredAdapter(
                    WeeklySettingsAdapter(weeklyProgram.isRepeat)
                )
            )
        )
    }

    override fun writeRepeatWeeklySchedulerFlag(repeat: Boolean) {
        awsIOTManager.sendMessage(
            requestGenerator.generateDesiredRequest(
                DesiredAdapter(
                    WeeklySettingsAdapter(repeat)
                )
            )
        )
    }

    override fun writeSingleDayWeeklyProgram(weeklyProgram: com.cymeria.app.data.model.robot.WeeklyProgram) {
        // Send only the first daily program of the given weekly program
        val dailyProgram: com.cymeria.app.data.model.robot.DailyProgram =
            weeklyProgram.weekly.values.toList()[0]
        // The first entry follows the map's iteration order, and an empty weekly map makes the [0]
        // index throw before anything is sent. A disabled day has its time disabled on that same
        // object, which is still the one held in the caller's map.
        if (!dailyProgram.isEnabled) {
            dailyProgram.time.disableTime()
        }
        // A fresh WeeklyProgram holds only this one day, keyed by the day in the program's own
        // time, and it carries the caller's triggeredBy.
        val weeklyProgramToSet = com.cymeria.app.data.model.robot.WeeklyProgram()
        weeklyProgramToSet.weekly[dailyProgram.time?.day] = dailyProgram
        weeklyProgramToSet.setTriggeredBy(weeklyProgram.triggeredBy)
        awsIOTManager.sendMessage(
            requestGenerator.generateDesiredRequest(
                DesiredAdapter(
                    WeeklySettingsAdapter(weeklyProgramToSet)
                )
            )
        )
    }

    /**
     * Unlike the other writes, the time zone name is wrapped in a ReportDesiredAdapter and built
     * with generateReporterRequest.
     */
    override fun writeTimeZoneName(timeZoneName: String) {
        awsIOTManager.sendMessage(
            requestGenerator.generateReporterRequest(
                ReportDesiredAdapter(
                    SystemStateAdapter(timeZoneName)
                )
            )
        )
    }

    override fun writeWeeklyProgram(weeklyProgram: com.cymeria.app.data.model.robot.WeeklyProgram) {
        // Copy today's program so the given weekly program is not changed
        val day = Time(Date()).day
        val triggeredBy = weeklyProgram.triggeredBy
        // Looks up today's entry using the current date. If there is no entry, ?.clone() yields
        // null, the cast to DailyProgram throws, and nothing is sent.
        val dailyProgram = weeklyProgram.weekly[day]?.clone() as com.cymeria.app.data.model.robot.DailyProgram

        // Create another Object to send the Adapter
        val weeklyProgramToSet = com.cymeria.app.data.model.robot.WeeklyProgram()
        // The copy is keyed by the day in its own time, not by the day computed from the current
        // date above.
        weeklyProgramToSet.weekly[dailyProgram.time?.day] = dailyProgram
        weeklyProgramToSet.setTriggeredBy(triggeredBy)

        // For triggeredBy 0 or 4, the copied day's time is disabled after it has been placed in
        // the new program. Any other value sends the time as stored.
        if (triggeredBy == 0 || triggeredBy == 4) {
            val currentDayProgram = weeklyProgramToSet.weekly[dailyProgram.time?.day]
            currentDayProgram?.time?.disableTime()
        }

        awsIOTManager.sendMessage(
            requestGenerator.generateDesiredRequest(
                DesiredAdapter(
                    WeeklySettingsAdapter(weeklyProgramToSet)
                )
            )
        )
    }

    override fun commandHome() {
    }

    override fun commandPickUp() {
    }

    override fun commandCardTest() {
    }

    override fun commandResetFaults() {
    }

    /**
     * Sends FilterBagIndicationAdapterItem(true) as a desired change; this class never sends it
     * with false.
     */
    override fun commandResetFilterIndication() {
        awsIOTManager.sendMessage(
            requestGenerator.generateDesiredRequest(
                DesiredAdapter(
                    FilterBagIndicationAdapterItem(true)
                )
            )
        )
    }

    override fun commandResetRobot() {
    }

    /**
     * The three power commands differ only in the SystemStateAdapter value: 0x00 here, 0x01 in
     * commandTurnOnRobot and 0x05 in commandTurnOnRobotForCleaning.
     */
    override fun commandTurnOffRobot() {
        awsIOTManager.sendMessage(
            requestGenerator.generateDesiredRequest(
                DesiredAdapter(
                    SystemStateAdapter(0x00)
                )
            )
        )
    }

    override fun commandTurnOnRobot() {
        awsIOTManager.sendMessage(
            requestGenerator.generateDesiredRequest(
                DesiredAdapter(
                    SystemStateAdapter(0x01)
                )
            )
        )
    }

    override fun commandTurnOnRobotForCleaning() {
        awsIOTManager.sendMessage(
            requestGenerator.generateDesiredRequest(
                DesiredAdapter(
                    SystemStateAdapter(0x05)
                )
            )
        )
    }

    override fun commandAutoCleanEnabled(enabled: Boolean) {
    }

    /**
     * Sends the direction's value together with the caller's index as a dynamic request on the
     * DYNAMIC channel.
     */
    override fun commandJoystick(direction: Direction, index: Int) {
        awsIOTManager.sendMessage(
            requestGenerator.generateDynamicRequest(
                JoystickRequest(
                    direction.value,
                    index
                )
            ), AwsIotManager.ChannelType.DYNAMIC
        )
    }

    /**
     * A null rcMode is passed into QuitRcRequest unchanged.
     */
    override fun commandQuitRcMode(rcMode: String?) {
        awsIOTManager.sendMessage(
            requestGenerator.generateDynamicRequest(
                QuitRcRequest(
                    rcMode
                )
            ), AwsIotManager.ChannelType.DYNAMIC
        )
    }

    override fun readRobotStatus() {
    }

    override fun commandReadStatusFilter() {
    }


    override fun writeClimbingWallTime(minutes: Double) {
    }

    override fun writeHeadLightIntensity(headlightIntensity: Int) {
    }

    override fun writeRealTimeClock() {
    }

    override fun writeSmartVision(smartVision: Byte) {
    }


}
