/*
 * Drives the home screen shown while the robot is not cleaning: it reads the robot model held by
 * `RobotRepository`, decides which operation, last-cycle, temperature and water-status cards the
 * `RobotHomeView` shows, and turns taps into analytics events or robot commands. `attachView` must
 * come first; it draws the initial state, starts a 5-second timer and the upload-finished stream,
 * and registers on `EventBus`. After that, robot events redraw the cards. `onDetach` unregisters,
 * stops the Rx work and nulls the view, so later callbacks fall through the `view?` calls.
 */
package app.cleaning.cycle

import androidx.core.content.edit
import app.analytics.screen.Action
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet.FullRobotMetaDataSet
import app.analytics.screen.Screen
import app.bootstrap.FeatureProvider
import app.bootstrap.TranslationManager
import app.bootstrap.events.SelectableItem
import app.bootstrap.prefs.AppPreferences
import app.cleaning.mode.CleanModeFragment
import app.feature.weekly.WeeklyFragment
import app.ui.delay.DelayFragment
import com.cymeria.app.data.model.CommunicationType
import com.cymeria.app.data.model.robot.DelayProgram
import com.cymeria.app.data.model.robot.InOutWaterStatus
import com.cymeria.app.data.model.robot.NewCleanMode
import com.cymeria.app.data.remote.aws.model.CycleHistoryItem
import com.cymeria.app.data.source.robot.RobotRepository
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Both dependencies default to the app-wide singletons, but some methods still call
 * `RobotRepository.getInstance()` or `AppPreferences.getInstance()` directly and bypass the
 * injected ones.
 */
class RobotHomePresenter(
    @JvmField val robotRepository: RobotRepository = RobotRepository.getInstance(),
    val sharedPref: AppPreferences = AppPreferences.getInstance()
) : CalibrationPresenter {

    /**
     * Set in `attachView` and cleared in `onDetach`; every view call goes through `?.`, so work
     * that finishes after detach draws nothing.
     */
    @JvmField var view: RobotHomeView? = null
    val delayState = DelayState()
    /**
     * Three Rx groups with different teardown: `onDetach` calls `dispose()` on this one and on
     * `lifecycleDisposables`, which makes them dispose any later addition at once, while
     * `timerDisposables` is only cleared and stays reusable.
     */
    var uploadDisposables: CompositeDisposable? = CompositeDisposable()
    var timerDisposables: CompositeDisposable? = CompositeDisposable()
    var lifecycleDisposables = CompositeDisposable()

    override fun attachView(view: RobotHomeView) {
        this.view = view
        val smartVision = robotRepository.robot.information.isSmartVision
        // Precondition: the view must be a `NotCleaningFragment`, or this cast throws
        // `ClassCastException`.
        val fragment = view as NotCleaningFragment
        fragment.setSmartVision(smartVision)

        val historyFeatures = FeatureProvider.currentFeatures?.historyFeatures
        // A missing feature set or missing history features counts as history disabled.
        val historyEnabled = historyFeatures?.isBasicEnabled(
            robotRepository.robot.information.isSmartVision
        ) ?: false
        // The last-operation panel needs history enabled and a non-BLE connection; otherwise it is
        // hidden and no load timer starts.
        if (historyEnabled && !RobotRepository.getInstance().connectionManager.isBLECommunicationType()) {
            this.view?.showLastOperationView()
            this.view?.showMoreInLastOperation(FeatureProvider.isHistoryAdvanceEnabled())
            // After 5 seconds `LoadLastCycleAction` runs with this presenter; a pending timer is
            // dropped by `onDetach`.
            timerDisposables?.add(
                Completable.timer(5, TimeUnit.SECONDS).subscribe(LoadLastCycleAction(this))
            )
        } else {
            this.view?.hideLastOperationView()
        }
        refreshPwsState()

        fragment.setPickUpVisible(FeatureProvider.currentFeatures?.pickUpFeatures?.isPickupEnabled())
        fragment.setTempVisible(FeatureProvider.isTempEnabled())
        fragment.setStatusVisible(FeatureProvider.isInOutWaterEnabled())

        startMonitoringCycleHistoryDataFinished()
        updateTemperature()
        // Registration comes last, so robot events posted during setup are not delivered here.
        EventBus.getDefault().register(this)
    }

    private fun startMonitoringCycleHistoryDataFinished() {
        // Only `false` emissions pass the filter, and each triggers a load of the cycle at the
        // robot's current `robotCycleCounter`. `switchMapSingle` drops a load still in flight when
        // a newer emission arrives. Any error shows the invalid state and ends the stream, so it
        // stays silent until the next `attachView`.
        val upDisposable = RobotRepository.getInstance().startToListenToFinishUploadDataChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { t -> !t }
            .switchMapSingle {
                RobotRepository.getInstance()
                    .loadLastAvailableCycle(robotRepository.robot.information.robotCycleCounter.toInt())
            }
            .subscribe({
                view?.showMoreInLastOperation(FeatureProvider.isHistoryAdvanceEnabled())

                // A cycle whose `systemData` is null or empty is reported as not valid instead of
                // being drawn.
                if (it.systemData != null && it.systemData.isNotEmpty()) {
                    showCycleHistoryItem(it)
                } else {
                    view?.showLastOperationNotValid()
                }
            }, { view?.showLastOperationNotValid() })
        upDisposable.addTo(uploadDisposables!!)
    }

    override fun hideProgress() {
        if (view != null) view!!.hideProgress()
    }

    /**
     * Each `start*` method here sends exactly one analytics event with full robot metadata and
     * changes no state. `startSetupFlow` and `startLetsGo` both use "lets_go" and differ only by
     * screen.
     */
    override fun startSetupFlow() {
        AnalyticsManager.instance.trackEventWithMetaSet(
            Screen.WelcomeCleaningInfo(),
            "lets_go",
            Action.Click(),
            FullRobotMetaDataSet()
        )
    }

    override fun startNextOperationSetup() {
        AnalyticsManager.instance.trackEventWithMetaSet(
            Screen.Welcome(),
            "next_operation_setup",
            Action.Click(),
            FullRobotMetaDataSet()
        )
    }

    override fun startLastOperationMore() {
        AnalyticsManager.instance.trackEventWithMetaSet(
            Screen.Welcome(),
            "last_operation_more",
            Action.Click(),
            FullRobotMetaDataSet()
        )
    }

    override fun startPickMeUp() {
        AnalyticsManager.instance.trackEventWithMetaSet(
            Screen.Welcome(),
            "pick_me_up",
            Action.Click(),
            FullRobotMetaDataSet()
        )
    }

    override fun startManualMode() {
        AnalyticsManager.instance.trackEventWithMetaSet(
            Screen.Welcome(),
            "manual",
            Action.Click(),
            FullRobotMetaDataSet()
        )
    }

    override fun startLetsGo() {
        AnalyticsManager.instance.trackEventWithMetaSet(
            Screen.WelcomeAttention(),
            "lets_go",
            Action.Click(),
            FullRobotMetaDataSet()
        )
    }

    /**
     * `HomeLifecycleDelegate` calls this on accept, just before `switchToPickupMode`.
     */
    override fun startHoldOperation() {
        AnalyticsManager.instance.trackEventWithMetaSet(
            Screen.WelcomePickup(),
            action = Action.Confirm(),
            metaDataSet = FullRobotMetaDataSet()
        )
    }

    override fun startCancelHold() {
        AnalyticsManager.instance.trackEventWithMetaSet(
            Screen.WelcomePickup(),
            action = Action.Cancel(),
            metaDataSet = FullRobotMetaDataSet()
        )
    }

    /**
     * Unregistering first stops events from reaching the presenter while the view is being torn
     * down.
     */
    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        uploadDisposables?.dispose()
        timerDisposables?.clear()
        lifecycleDisposables.dispose()
        view = null
    }

    fun showCycleHistoryItem(lastOperationItem: CycleHistoryItem) {
        with(lastOperationItem.history) {
            // The filter label is sent as null unless both the filter state and its
            // full/almost-full resource exist.
            val state: String? = filterState?.getFilterFullAlmostFull()?.let { TranslationManager.translateRes(it) }
            this@RobotHomePresenter.view?.showLastOperation(
                welcomeDateFormat,
                TranslationManager.translateRes(cleanMode.title),
                status.drawable,
                state
            )
        }
    }

    /**
     * If the PWS state is 0 and no setup screen is available, only the empty card shows. Otherwise
     * the card is drawn: state 0 shows idle. State -2 with hold state 2 shows the weekly program's
     * next operation, and any other hold state shows the delay program. Other states just hide the
     * operation view and set the pickup flag.
     */
    fun refreshPwsState() {
        val robot = robotRepository.robot
        val pwsState = robot.information.pwsState
        val pickupFeature = resolvePickupFeature()

        if (pwsState.state.toInt() == 0 && pickupFeature == null) {
            view?.showNoOperation()
        } else {
            view?.hideOperationView()
            view?.showPickupEnabled(pickupFeature != null)

            when (pwsState.state.toInt()) {
                0 -> {
                    view?.showIdleState()
                }

                -2 -> {
                    if (pwsState.holdState.toInt() == 2) {
                        // Weekly program hold: show the next daily operation.
                        view?.let {
                            val cleanModeStr = ""
                            val dailyProgram = robot.configuration.weeklyProgram.nextOperation
                            it.showDailyProgram(cleanModeStr, dailyProgram)
                        }
                    } else {
                        // Delayed program hold: show the delay card.
                        val cleanModeStr = ""
                        // The view gets a clone instead of the configuration's own `DelayProgram`
                        // instance.
                        val delayProgram = robot.configuration.delayProgram.clone() as DelayProgram
                        view?.showDelayProgram(cleanModeStr, delayProgram)
                    }
                }
            }
        }
    }

    /** Returns the screen of the first available operation setup, or null if there is none. */
    fun resolvePickupFeature(): Class<*>? {
        val weeklyTabs = FeatureProvider.getWeeklyTabs()
        val delayTabs = FeatureProvider.getDelayTabs()

        // Priority is weekly tabs, then delay tabs, then quick delay. Example: with both tab lists
        // non-empty, `WeeklyFragment` wins.
        return when {
            weeklyTabs.isNotEmpty() -> WeeklyFragment::class.java
            delayTabs.isNotEmpty() -> DelayFragment::class.java
            FeatureProvider.isQuickDelayEnabled() -> CleanModeFragment::class.java
            else -> null
        }
    }

    /**
     * Handles a tap on the operation card. State 0 opens the setup screen. A -2 hold with state 2
     * warns if weekly tabs exist, and a hold with state 3 shows "waiting for pickup" if delay tabs
     * exist; otherwise both open the setup screen. Other states and hold states do nothing. The
     * screen passed on may be null.
     */
    override fun handlePwsState() {
        val robot = robotRepository.robot
        val pwsState = robot.information.pwsState

        when (pwsState.state.toInt()) {
            0 -> {
                view?.openOperationScreen(resolvePickupFeature())
            }
            -2 -> {
                if (pwsState.holdState.toInt() == 2) {
                    if (FeatureProvider.getWeeklyTabs().isNotEmpty()) {
                        view?.showHoldWarning()
                    } else {
                        view?.openOperationScreen(resolvePickupFeature())
                    }
                } else if (pwsState.holdState.toInt() == 3) {
                    if (FeatureProvider.getDelayTabs().isNotEmpty()) {
                        view?.showWaitingForPickup()
                    } else {
                        view?.openOperationScreen(resolvePickupFeature())
                    }
                }
            }
        }
    }

    fun updateTemperature() {
        val robot = robotRepository.robot
        val temperature = robot.configuration.temperature

        // Only an explicit true enables the temperature card; the bluetooth flag follows the
        // singleton's communication type.
        if (FeatureProvider.isTempEnabled() == true) {
            view?.showTemperature(
                temperature,
                RobotRepository.getInstance().communicationType == CommunicationType.BLUETOOTH
            )
        }

        if (FeatureProvider.isInOutWaterEnabled() == true) {
            view?.showInWaterStatus(temperature.inWaterStatus)

            val robotTemp = robotRepository.robot.configuration.temperature

            // The calibration tutorial shows at most once: the flag defaults to true and is
            // cleared when the tutorial is scheduled. It needs the `NoPBaro` water status and a
            // true session flag, and each qualifying session raises the counter. Trace: counter
            // 0→1, 1→2, 2→3 over three sessions, and on the fourth, 3 > 2 schedules it.
            val showTutorial =
                sharedPref.preferences.getBoolean("need_to_show_welcome_calibration_tutorial", true)
            if (showTutorial) {
                if (robotTemp.inWaterStatus == InOutWaterStatus.NoPBaro()) {
                    val isSessionValid = AppPreferences
                        .getInstance()
                        .preferences
                        .getBoolean("new_session_for_need_calibration_tutorial", false)
                    if (!isSessionValid) {
                        return
                    }
                    val counter = AppPreferences
                        .getInstance()
                        .preferences
                        .getInt("need_calibration_counter", 0)

                    if (counter > 2) {
                        val disposable = Completable
                            .timer(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ShowWelcomeCalibrationTutorialAction(this))
                        // Kept in `lifecycleDisposables` so `onDetach` cancels a tutorial that has
                        // not yet fired.
                        lifecycleDisposables += disposable

                        sharedPref.preferences.edit {
                            putBoolean("need_to_show_welcome_calibration_tutorial", false)
                        }
                    } else {
                        AppPreferences
                            .getInstance()
                            .preferences
                            .edit()
                            .putInt("need_calibration_counter", counter + 1)
                            .apply()
                    }
                    AppPreferences
                        .getInstance()
                        .preferences
                        .edit {
                            // Reset after every qualifying pass, so the counter moves at most once
                            // per session.
                            putBoolean("new_session_for_need_calibration_tutorial", false)
                        }
                }
            }
        }
    }

    /**
     * Delivered on the main thread. A call after detach unregisters the presenter instead of
     * touching a null view, and ids not listed below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRobotEvent(robotEvent: SelectableItem) {
        if (this.view == null) {
            EventBus.getDefault().unregister(this)
            return
        }

        when (robotEvent.id) {
            32, 33 -> {
                refreshPwsState()
            }

            63 -> {
                updateTemperature()
            }

            38 -> {
                // The in-progress view is shown only when the PWS state is 1; this event never
                // hides it.
                if (robotRepository.robot.information.pwsState.state.toInt() == 1) {
                    this.view?.showOperationInProgress()
                }
            }
        }
    }

    override fun refreshCleanMode() {
        // With no clean modes configured, only the smart-vision status shows, not the next cycle's
        // mode.
        if (FeatureProvider.getCleanModeList().size == 0) {
            view?.showSmartVisionStatus(robotRepository.robot.information.isSmartVision)
        } else {
            val cleanMode = robotRepository.robot.configuration.nextCycleInfo.cleanMode
            view?.showCleanMode(cleanMode, robotRepository.robot.information.isSmartVision)
        }
    }

    override fun hideMenu() {
        view?.hideMenu()
    }

    override fun switchToPickupMode() {
        val config = robotRepository.robot.configuration
        // The local configuration is updated before the write, so screens reading it see pickup
        // mode at once.
        config.cleanMode = NewCleanMode.getPickup()
        robotRepository.writeCleanModeAndTurnOnRobot(false, NewCleanMode.getPickup())
    }

    override fun toggleDelay() {
        // When enabled with a pending program, the toggle turns off, writes the program and
        // redraws the delay card. When enabled with no program, it does nothing. When disabled, it
        // turns the robot on and asks for the PWS state, whose answer comes back through the
        // events.
        if (delayState.enabled) {
            val program = delayState.pendingDelayProgram
            if (program != null) {
                delayState.enabled = !delayState.enabled
                robotRepository.writeDelaySettings(program)
                view?.showDelayProgram("", program)
            }
        } else {
            robotRepository.commandTurnOnRobot()
            robotRepository.readPWSCurrentState()
        }
    }

    override fun stop() {
        robotRepository.commandTurnOffRobot()
    }

    /** The robot answers with its PWS state, and events 32 and 33 redraw the operation card. */
    override fun refresh() {
        robotRepository.readPWSCurrentState()
    }
}
