/*
 * Presents the home screen of a robot-control app. onAttach binds a HomeViewContract and
 * subscribes to settings, notification, filter-reset, upload and logout streams. It also registers
 * for EventBus robot events and observes the app lifecycle, so each start reconnects over cloud or
 * Bluetooth and each stop records when the app went to the background. Connectivity indicators are
 * built from IndicatorManager state and cached in two fields. Those cached indicators decide the
 * connectivity icon, popups, sync button and filter ring, and which fragment a tab opens. onAttach
 * must run first, because most other methods do nothing useful while view is null.
 */
package com.cymeria.app.module.main.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cymeria.app.R
import com.cymeria.app.data.model.CommunicationType
import com.cymeria.app.data.model.ProgressConnectionStatus
import com.cymeria.app.data.model.appfeatures.tabitem.TabItem
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState
import com.cymeria.app.data.model.connectivityIndicator.IndicatorManager
import com.cymeria.app.data.model.robot.FilterStatus
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.module.main.home.manualdrive.ManualDriveFragment
import com.cymeria.app.widget.simpletabbar.SimpleTabBar
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import app.util.logDebug
import app.util.logInfo
import app.bootstrap.FeatureProvider
import app.bootstrap.InboxManager as NotificationRepository
import app.bootstrap.events.SelectableItem
import app.bootstrap.prefs.AppPreferences
import app.user.profile.UserRepository
import app.connectivity.indicator.ConnectivityIndicatorFactory
import app.connectivity.indicator.ConnectivityPopup as IConnectivityIndicator
import app.home.HomeEventsHandler
import app.home.HomeViewContract
import app.home.HomeFlagConsumer
import app.home.HomeScreenSwitchConsumer
import app.home.NotificationMessageConsumer
import app.home.PushErrorConsumer
import app.home.ResetFilterConsumer
import app.home.SyncProgressConsumer
import app.home.SyncResultConsumer
import app.home.HomeCountConsumer
import app.home.LogoutConsumer
import app.home.HomeRefreshClickListener
import app.home.InWaterConsumer
import app.home.InWaterErrorConsumer
import app.home.NoOpErrorConsumer
import app.home.HistoryTabAction
import app.home.fragment.listeners.MaintenanceScreen
import app.visualization.VisualizationFragment
import app.analytics.screen.Action
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.AnalyticsScreenViewType
import app.analytics.screen.Section
import app.analytics.screen.Screen
import app.ui.dialog2.AppDialogs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Observes the application Lifecycle passed in, so the annotated ON_START and ON_STOP methods are
 * delivered once onAttach adds this object as an observer.
 */
class HomePresenterImpl(@JvmField val appLifecycle: Lifecycle) : HomeEventsHandler, LifecycleObserver {

    companion object {
        /**
         * Filter states for which updateFilterIndicator hides the filter ring and its popup; read
         * once when the companion is initialized.
         */
        @JvmField val hiddenFilterStatuses: List<FilterStatus> = FilterStatus.getHiddenIndicatorStates()
    }

    /**
     * Set in onAttach; while it is null updateIndicator returns at once, selectTab returns false
     * and onRobotEvent unregisters this presenter from EventBus.
     */
    @JvmField var view: HomeViewContract? = null
    /**
     * Read by the id 100 branch of onRobotEvent: only when true is the Wi-Fi change flag set and
     * the history tab action scheduled.
     */
    @JvmField var isVisible: Boolean = false
    private var isRootScreen: Boolean = false
    /**
     * Set by onMoveToBackground and cleared at the end of initializeConnection, so the
     * long-background restart check there only fires on a start that follows a stop.
     */
    private var movedToBackground: Boolean = false
    @JvmField val robotRepository = RobotRepository.getInstance()
    private val appSettings = UserRepository.instance
    /**
     * Receives the primary indicator on every updateIndicator pass that stores a non-null one,
     * even when it did not change.
     */
    private val indicatorSubject = PublishSubject.create<IConnectivityIndicator>()
    /**
     * Class of the fragment last passed to switchToFragment; selectTab compares against it to
     * avoid reloading the fragment already shown.
     */
    private var currentFragmentClass: Class<*>? = null
    /**
     * Parent of the delayed warranty coroutine, so cancelling this job drops a toast that is still
     * waiting.
     */
    @JvmField val job = Job()
    /**
     * Cached from the last updateIndicator pass together with secondaryIndicator; pickIndicator
     * compares fresh indicators against these, and selectTab uses them to redirect tabs.
     */
    @JvmField var primaryIndicator: IConnectivityIndicator? = null
    /**
     * Smart-vision flag seen at the last id 25 event; it starts false, so a first event for a
     * smart-vision robot rebuilds the tabs.
     */
    private var lastSmartVision = false
    private var secondaryIndicator: IConnectivityIndicator? = null
    /**
     * Set when a selected cloud event arrives while the robot is not connected via cloud; the next
     * such event with the robot connected reads temperature and in-water status once and clears
     * it.
     */
    private var needsCloudRefresh = false
    /**
     * Holds the subscriptions made in onAttach and the in-water subscription made on the first
     * cloud event. The upload and logout listeners are kept in their own fields so a repeated
     * attach can replace them.
     */
    @JvmField val disposableBag = CompositeDisposable()

    private var finishUploadDisposable: Disposable? = null
    private var cycleCountDisposable: Disposable? = null
    private var stateDisposable: Disposable? = null
    private var uploadDataDisposable: Disposable? = null
    /**
     * Last value sent to toggleSyncData; the button is only toggled when the recomputed value
     * differs from this.
     */
    private var uploadDataAvailable = false
    @JvmField var resetFilterTimer: Disposable? = null
    /**
     * Stays true until the first selected cloud event in onRobotEvent, which is the only event
     * that starts the in-water read or subscription.
     */
    private var isFirstEvent = true

    /**
     * Binds the view and wires every source the home screen reacts to. Tab setup runs inside try,
     * so any exception there sends the user back to the splash screen, and the remaining steps
     * still run afterwards. The upload and logout listeners are disposed before being recreated,
     * so calling onAttach again leaves one subscription of each.
     */
    @SuppressLint("CheckResult")
    override fun onAttach(view: HomeViewContract, isRootScreen: Boolean, isVisible: Boolean, showWarranty: Boolean) {
        logInfo("onSaveInstanceState onAttach: " + appLifecycle.currentState)
        this.view = view
        this.isRootScreen = isRootScreen
        this.isVisible = isVisible
        appSettings.setFirstTime(true)
        try {
            this.view?.let { view ->
                val tabs = FeatureProvider.getHomeTabs()
                val robotCapability = robotRepository.robot.information.isSmartVision
                view.setupTabs(tabs, robotCapability)
            }
        } catch (e: Exception) {
            this.view?.restartToSplash()
        }
        // Pairs with onRobotEvent, which unregisters this presenter the first time an event
        // arrives while view is null.
        EventBus.getDefault().register(this)
        // distinctUntilChanged passes a status to HomeFlagConsumer only when it differs from the
        // previous one.
        appSettings.statusSubject.distinctUntilChanged().subscribe(HomeFlagConsumer(this)).addTo(disposableBag)
        NotificationRepository.notificationSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribe(NotificationMessageConsumer(view), PushErrorConsumer.instance).addTo(disposableBag)
        NotificationRepository.navigationSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribe(HomeScreenSwitchConsumer(this, view)).addTo(disposableBag)
        RobotRepository.getInstance().filterResetSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResetFilterConsumer(view, this), NoOpErrorConsumer.INSTANCE)
            .addTo(disposableBag)
        // Registered here so ON_START and ON_STOP reach initializeConnection and
        // onMoveToBackground. addObserver delivers ON_START at once when the owner is already
        // started, so the direct call runs only when it is not.
        appLifecycle.addObserver(this)
        if (!appLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) initializeConnection()
        // A non-root home screen shows the robot's name in the toolbar, and falls back to the
        // serial number when the name is empty.
        if (!isRootScreen) {
            val activity = view as HomeActivity
            activity.showArrowToolbar(false)
            val serialNumber =
                if (TextUtils.isEmpty(robotRepository.robot.robotName)) robotRepository.robot.serialNumber else robotRepository.robot.robotName
            activity.toolbarTitle.text = serialNumber
        }

        // The warranty toast needs all three conditions. It appears four seconds after attach on
        // the main dispatcher and is tracked as an impression; because the coroutine runs under
        // job, cancelling job before then skips it.
        if (showWarranty && !isRootScreen && appSettings.user.needDisplayWarranty()) {
            GlobalScope.launch(Dispatchers.Main + job) {
                delay(4000L)
                (view as HomeActivity).toggleWarrantyNotification(true)
                AnalyticsManager.instance
                    .trackEventWithMetaSet(
                        Screen.WarrantyToast(),
                        action = Action.Impression(),
                        metaDataSet = AnalyticsMetaDataSet.FullRobotMetaDataSet()
                    )
            }
        }

        // Clears any upload listeners left from an earlier attach before subscribing again. All
        // three streams deliver on the main thread to consumers that call back into this
        // presenter.
        disposeUploadListeners()
        uploadDataDisposable = robotRepository.startToListenToUploadDataChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SyncProgressConsumer(this))
        finishUploadDisposable = robotRepository.startToListenToFinishUploadDataChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SyncResultConsumer(this))
        cycleCountDisposable = robotRepository.startToListenToNumberOfCycleToUploadChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HomeCountConsumer(this))
        // The logout stream uses the same dispose-then-subscribe order; disposeStateListener also
        // nulls the field.
        disposeStateListener()
        stateDisposable = appSettings.resetSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LogoutConsumer(this))
    }

    /**
     * Reconnects only when the caller reports no network access and the repository is already
     * DISCONNECTED. In every case the indicator is recomputed, since a network change alone can
     * alter it.
     */
    fun onNetworkAccessChanged(noNetworkAccess: Boolean) {
        logDebug(
            "no network access: " + noNetworkAccess + " connectionStatus = " + RobotRepository.getInstance().connectionStatus
        )
        if (noNetworkAccess && RobotRepository.getInstance().connectionStatus === ProgressConnectionStatus.DISCONNECTED) {
            initializeConnection()
        }
        updateIndicator()
    }

    /**
     * Runs on ON_START, or directly from onAttach when the lifecycle is not yet started. Cloud
     * mode starts the activity's no-network observer, switches to CLOUD and reconnects, and reads
     * status and temperature only if already CONNECTED. Bluetooth mode sets isReceivingBleData,
     * the flag that the id 59 event consumes, then writes the clock and reads either record counts
     * or internal parameters, depending on isRootScreen.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun initializeConnection() {
        logInfo(
            "App Lifecycle ON_START Event initializeConnection CommunicationType = " + robotRepository.isCloudCommunication + "  connectionStatus = " + robotRepository.connectionStatus + "  isReceivingBleData = " + robotRepository.isReceivingBleData
        )
        if (robotRepository.isCloudCommunication) {
            view?.let { (it as HomeActivity).startNoNetworkObserver() }
            robotRepository.connectionState.changeCommunicationType(CommunicationType.CLOUD)
            robotRepository.initializeConnection()
            if (robotRepository.connectionStatus === ProgressConnectionStatus.CONNECTED) {
                robotRepository.readRobotStatus()
                robotRepository.readTemperatureAndINWStatus()
            }
        } else {
            robotRepository.isReceivingBleData = true
            if (!isRootScreen) {
                robotRepository.writeRealTimeClock()
                robotRepository.readNumberOfRecordsToUploadFirstConnection()
            } else {
                robotRepository.writeRealTimeClock()
                robotRepository.readInternalParamsReadRobot()
                robotRepository.readInternalParamsReadPws()
                robotRepository.readTemperatureAndINWStatus()
            }
        }
        updateIndicator()
        // Suppose the app stopped at time T and starts again at T plus six minutes. Then 360000 ms
        // exceeds 300000, so in cloud mode the stored time is reset to now and the activity
        // restarts at the splash screen; after only two minutes nothing happens. If no time was
        // ever stored, the key reads -1 and the difference is large, but the inner -1 check blocks
        // the restart.
        val currentTime = System.currentTimeMillis()
        val lastTime = AppPreferences.getInstance().preferences.getLong("time_in_background", -1)
        if (currentTime - lastTime > 5 * 60 * 1000) {
            val timeInBackground =
                AppPreferences.getInstance().preferences.getLong("time_in_background", -1)
            if (timeInBackground != -1L && movedToBackground && RobotRepository.getInstance().communicationType === CommunicationType.CLOUD) {
                AppPreferences.getInstance().preferences.edit()
                    .putLong("time_in_background", System.currentTimeMillis())
                    .apply()
                view?.let { (it as HomeActivity).restartToSplash() }
            }
        }
        movedToBackground = false
    }

    /**
     * Builds both connectivity indicators from IndicatorManager's current state through the
     * factory, then updates the activity only when at least one changed. If the factory gives no
     * indicator for either state and a pending action is flagged, it reconnects, clears the flag
     * and returns without touching the cached indicators or the icon.
     */
    override fun updateIndicator() {
        val activity = view ?: return
        val (new_primary, new_secondary) = IndicatorManager.provideState()
        val pIndicator = ConnectivityIndicatorFactory.create(new_primary)
        val sIndicator = ConnectivityIndicatorFactory.create(new_secondary)
        logDebug(
            "Show indicator Primary: " + pIndicator?.javaClass?.simpleName + " , Secondary: " + sIndicator?.javaClass?.simpleName
        )

        if (pIndicator == null && sIndicator == null && appSettings.hasPendingAction) {
            robotRepository.initializeConnection()
            appSettings.hasPendingAction = false
            return
        }

        var primarySelectedByBLE: Boolean
        val currentPrimary = primaryIndicator
        // Equality decides "unchanged" here: an equal new instance is discarded and the cached one
        // is kept.
        val primaryResult = pickIndicator(currentPrimary, pIndicator)
        // Save the new indicator
        primaryIndicator = primaryResult.first
        // Notify subjects
        if (primaryIndicator != null) {
            indicatorSubject.onNext(primaryIndicator!!)
        }
        // True when the primary indicator did not change.
        primarySelectedByBLE = primaryResult.second

        val currentSecondary = secondaryIndicator
        val secondaryResult = pickIndicator(currentSecondary, sIndicator)
        // Save the new indicator
        secondaryIndicator = secondaryResult.first
        val secondarySelectedByBLE = secondaryResult.second

        // Neither indicator changed, so there is nothing to refresh.
        if (primarySelectedByBLE && secondarySelectedByBLE) {
            return
        }

        // In case are changes triggered on the bottom bar we want that the current tab will be selected again.
        if (primaryIndicator != null || secondaryIndicator != null) {
            // Reselecting the current tab lets selectTab redirect it to, or away from, an
            // indicator's target screen. Failures here are ignored so that the icon and popup
            // below still update.
            activity.let {
                try {
                    val bar: SimpleTabBar? = (it as HomeActivity).tabBar
                    if (bar != null) it.presenter.selectTab(bar.currentTabItem)
                } catch (ignored: Exception) {
                }
            }
        }

        if (primaryIndicator != null) {
            // Without a secondary indicator the tech connectivity button is hidden; with one, the
            // button is left as it was.
            if (secondaryIndicator == null) {
                view?.let { (it as HomeActivity).techConnectivityButton.visibility = View.GONE }
            }

            // The icon is drawn from the primary indicator using the robot's last known RSSI.
            view?.let { (it as HomeActivity).loadConnectivityIcon(primaryIndicator?.getIndicatorDrawable(robotRepository.robot.currentRSSI)!!) }

            view?.let { (it as HomeActivity).connectivityPopup.updateView(primaryIndicator) }

            view?.let { (it as HomeActivity).updateAlertsButton(primaryIndicator?.isAutoRetry) }
        }
        // Both calls read primaryIndicator, so they run after it is stored. They are skipped when
        // neither indicator changed or when the pending-action return was taken.
        updateUploadDataFlag()
        updateFilterIndicator()
    }

    /**
     * Upload data counts as available only when there is data to upload, the BLE upload feature is
     * on for this robot kind, and the primary indicator's state is neither BLE_RECEIVING_DATA nor
     * BLE_ERROR_NO_INTERNET. With no primary indicator the result is false.
     */
    fun updateUploadDataFlag() {
        // The flag is recomputed on every call, and the sync button is toggled only when it
        // changes: shown once when upload data becomes available, hidden when it no longer is.
        val available = robotRepository.isAvailableUploadData &&
                (FeatureProvider.currentFeatures?.historyFeatures?.isUploadDataViaBleEnabled(robotRepository.robot.information.isSmartVision) ?: false) &&
                (primaryIndicator != null && !listOf(
                    ConnectivityState.BLE_RECEIVING_DATA,
                    ConnectivityState.BLE_ERROR_NO_INTERNET
                ).contains(primaryIndicator!!.state))
        if (available != uploadDataAvailable) {
            uploadDataAvailable = available
            view?.let { (it as HomeActivity).toggleSyncData(uploadDataAvailable) }
        }
    }

    /**
     * Records a click on the warranty toast with the given label and the full robot metadata set.
     */
    fun trackWarrantyEvent(label: String?) {
        AnalyticsManager.instance
            .trackEventWithMetaSet(Screen.WarrantyToast(), label, Action.Click(), AnalyticsMetaDataSet.FullRobotMetaDataSet())
    }

    /**
     * Shows and binds the filter ring unless the filter status is in hiddenFilterStatuses or the
     * primary indicator is CLOUD_CONNECTING; in those cases it hides both the ring and its popup.
     */
    fun updateFilterIndicator() {
        val filterStatus = robotRepository.robot.information.filterStatus

        if (!hiddenFilterStatuses.contains(filterStatus) && ConnectivityState.CLOUD_CONNECTING != primaryIndicator?.state) {
            view?.let { view ->
                val filterCleaningPercent = robotRepository.robot.information.filterCleaningPercent
                (view as HomeActivity).filterIndicatorView.visibility = View.VISIBLE
                view.filterIndicatorView.apply {
                    this.status = filterStatus
                    compact = true
                    // Converts the cleaning percent to degrees of arc: 25 becomes 0.25 × 360 = 90,
                    // and 100 becomes a full circle.
                    this.sweepAngle = filterCleaningPercent / 100f * 360f
                    // The arc and the text both take the status's colour resource, so they match
                    // the status passed to the popup.
                    progressPaint?.color = ContextCompat.getColor(context, this.status.color)
                    textPaint?.color = ContextCompat.getColor(context, this.status.color)

                    view.filterIndicatorView.invalidate()
                }
            }

            view?.let { (it as HomeActivity).filterIndicatorPopup.bindStatus(filterStatus) } ?: return
        } else {
            view?.let { (it as HomeActivity).filterIndicatorView.visibility = View.GONE }
            view?.let { (it as HomeActivity).hideViewIfVisible((it as HomeActivity).filterIndicatorPopup) }
        }
    }

    /**
     * Returns the current indicator with true when it is non-null and equal to the new one,
     * otherwise the new one with false. For example, (A, A) gives (A, true), (null, null) gives
     * (null, false) and (A, B) gives (B, false).
     */
    fun pickIndicator(
        currentClass: IConnectivityIndicator?, newClass: IConnectivityIndicator?
    ): Pair<IConnectivityIndicator?, Boolean> {
        return if (currentClass != null && (currentClass == newClass)) {
            Pair(currentClass, true)
        } else Pair(newClass, false)
    }

    /**
     * Disposes each upload listener that exists and is still live; the fields keep their
     * references afterwards.
     */
    override fun disposeUploadListeners() {
        uploadDataDisposable.let {
            if (it != null && !it.isDisposed) it.dispose()
        }
        finishUploadDisposable.let {
            if (it != null && !it.isDisposed) it.dispose()
        }
        cycleCountDisposable.let {
            if (it != null && !it.isDisposed) it.dispose()
        }
    }

    /**
     * Disposes the logout listener and forgets it, so onAttach can subscribe a fresh one.
     */
    fun disposeStateListener() {
        stateDisposable.let {
            if (it != null && !it.isDisposed) it.dispose()
        }
        stateDisposable = null
    }

    /**
     * Runs on ON_STOP; the timestamp and flag written here are what initializeConnection compares
     * on the next start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        AppPreferences.getInstance().preferences.edit()
            .putLong("time_in_background", System.currentTimeMillis())
            .apply()
        movedToBackground = true
    }

    /**
     * Dispatches robot events on the main thread by id. An event that arrives while no view is
     * bound detaches this presenter from EventBus and is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRobotEvent(robotEvent: SelectableItem) {
        view ?: run {
            EventBus.getDefault().unregister(this); return
        }
        when (robotEvent.id) {
            25 -> {
                // Tabs are rebuilt only when the smart-vision flag differs from the last one seen;
                // the new value is remembered either way.
                if (lastSmartVision != robotRepository.robot.information.isSmartVision) {
                    view?.let { view ->
                        val tabs = FeatureProvider.getHomeTabs()
                        val robotCapability = robotRepository.robot.information.isSmartVision
                        view.setupTabs(tabs, robotCapability)
                    }
                }
                lastSmartVision = robotRepository.robot.information.isSmartVision
            }
            23 -> updateIndicator()
            18 -> robotRepository.readInternalParamsReadRobot()
            45 -> if (!isRootScreen) robotRepository.readInternalParamsReadPws()
            // Ids 38 and 55 refresh the indicator and decide the smart-robot-off dialog. When the
            // PWS and robot states match the checked pair, the dialog shows once per cycle. With 4
            // stored and a counter of 5, it is shown and 5 is stored; a later event still at 5
            // does nothing. Any other pair of states hides the dialog.
            38, 55 -> {
                updateIndicator()
                val pwsState = robotRepository.robot.information.pwsState
                val robotState = robotRepository.robot.information.robotState
                val cycleNumber = AppPreferences.getInstance().preferences.getInt(
                    "already_show_dialog_q8_smart_vision_off_in_cycle_number", 0
                )
                val robotCycleCounter = robotRepository.robot.information.robotCycleCounter
                if (pwsState.state.toInt() == 1 && robotState.state.toInt() == 3) {
                    // show again after new cycle.
                    if (robotCycleCounter > cycleNumber) {
                        view?.let { (it as HomeActivity).showSmartRobotOffDialog(true) }
                        val p = AppPreferences.getInstance().preferences
                        p.edit()
                            .putInt(
                                "already_show_dialog_q8_smart_vision_off_in_cycle_number",
                                robotCycleCounter.toInt()
                            )
                            .apply()
                    }
                } else {
                    view?.let { (it as HomeActivity).showSmartRobotOffDialog(false) }
                }
            }
            54 -> {
                // The event's count serves as the signal value for the icon drawable; nothing
                // happens while there is no primary indicator.
                val rssiValue = robotEvent.count
                primaryIndicator?.let { indicator ->
                    val drawable = indicator.getIndicatorDrawable(rssiValue)!!
                    view?.let { (it as HomeActivity).loadConnectivityIcon(drawable) }
                    view?.let { (it as HomeActivity).updateAlertsButton(primaryIndicator?.isAutoRetry) }
                }
            }
            // An unselected event in Bluetooth mode with label DEFAULT shows a cancelable
            // connection-lost dialog. It does not show if the activity is finishing, a secondary
            // dialog is already showing, or the warranty is shown; the stored dialog reference is
            // what prevents a second one. A selected event in cloud mode handles the first-event
            // reads and the cloud refresh flag.
            100 -> {
                if (!robotEvent.selected && robotRepository.communicationType === CommunicationType.BLUETOOTH) {
                    if (robotEvent.label == "DEFAULT") {
                        view?.let { activity ->
                            if (!(activity as HomeActivity).isFinishing) {
                                val dialog = activity.secondaryDialog
                                if ((dialog == null || !dialog.isShowing) && !activity.isWarrantyShown) {
                                    activity.secondaryDialog = AppDialogs.showCancelableDialog(activity, null,
                                        R.string.bluetooth_connection_lost_title,
                                        R.string.bluetooth_connection_lost_message,
                                        R.string.ok,
                                        true,
                                        HomeRefreshClickListener(activity),
                                        null)
                                }
                            }
                        }
                    } else if (robotEvent.label == "NOT_RESPONDING") {
                    }
                } else if (robotEvent.selected && (robotRepository.communicationType === CommunicationType.CLOUD)) {
                    if (isFirstEvent) {
                        // With both temperature and in-out water features off, it reads once
                        // directly. Otherwise it waits for the first in-water value, takes a
                        // single emission and hands it to the consumers.
                        if (FeatureProvider.isTempEnabled() == false && FeatureProvider.isInOutWaterEnabled() == false) {
                            robotRepository.readTemperatureAndINWStatus()
                        } else {
                            robotRepository.inWaterSubject.observeOn(AndroidSchedulers.mainThread())
                                .distinctUntilChanged().take(1)
                                .subscribe(InWaterConsumer(this), InWaterErrorConsumer(this))
                                .addTo(disposableBag)
                        }
                    }
                    if (!RobotRepository.getInstance().robot.isRobotConnectedViaCloud) {
                        needsCloudRefresh = true
                    } else if (needsCloudRefresh) {
                        RobotRepository.getInstance().readTemperatureAndINWStatus()
                        needsCloudRefresh = false
                    }
                }
                // Runs for every id 100 event, whichever branch was taken. When the screen is
                // visible, it also marks Wi-Fi as changed and runs HistoryTabAction one second
                // later on the main thread.
                updateIndicator()
                if (isVisible) {
                    AppPreferences.getInstance().isWifiChanged = true
                    Completable.timer(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(HistoryTabAction(this))
                }
                // Only a selected event ends the first-event phase, so unselected events before it
                // leave isFirstEvent true.
                if (robotEvent.selected) isFirstEvent = false
            }
            // Acts once per Bluetooth start. initializeConnection sets isReceivingBleData; this
            // branch clears it, reads temperature and in-water status and refreshes the indicator.
            // Later id 59 events do nothing until the flag is set again.
            59 -> if (robotRepository.isReceivingBleData) {
                robotRepository.isReceivingBleData = false
                robotRepository.readTemperatureAndINWStatus()
                updateIndicator()
            }
            44 -> robotRepository.readRobotStatus()
            3, 5 -> updateFilterIndicator()
        }
    }

    /**
     * Maps a tab to the fragment to show. If the primary indicator's relatedScreens contain the
     * tab's class, the tab is redirected to its targetClass in error mode. A matching secondary
     * indicator redirects without error mode and logs a robot-off screen view in the PWS_Off_HOLD
     * state; otherwise the tab's own class is used. Returns false when view or tab is null,
     * because a null tab makes the inner let yield null and the elvis returns false.
     */
    override fun selectTab(tabItem: TabItem?): Boolean {
        view?.let { view ->
            tabItem?.let { tab ->
                data class TabResult(val tabClass: Class<*>?, val isErrorMode: Boolean)

                val (selected, isErrorMode) = when {
                    primaryIndicator?.targetClass != null && primaryIndicator?.relatedScreens?.contains(
                        tab.tabClass
                    )!! -> TabResult(primaryIndicator?.targetClass, true)

                    secondaryIndicator?.targetClass != null && secondaryIndicator?.relatedScreens?.contains(
                        tab.tabClass
                    )!! -> {
                        val tabClass = tab.tabClass
                        secondaryIndicator!!.let {
                            if (it.state == ConnectivityState.PWS_Off_HOLD && it.relatedScreens.contains(tabClass)) {
                                val screenName = when (tabClass) {
                                    MaintenanceScreen::class.java -> AnalyticsScreenViewType.CycleTimeScreen(Section.RobotOff())
                                    VisualizationFragment::class.java -> AnalyticsScreenViewType.VisualEffectScreen(
                                        Section.RobotOff()
                                    )
                                    ManualDriveFragment::class.java -> AnalyticsScreenViewType.ManualDriveScreen(Section.RobotOff())
                                    else -> null
                                }
                                if (screenName != null) {
                                    AnalyticsManager.instance.trackScreen(screenName)
                                }
                            }
                        }
                        TabResult(secondaryIndicator?.targetClass, false)
                    }

                    else -> TabResult(tab.tabClass, false)
                }
                // The switch is skipped when the same class is already displayed, except in error
                // mode, which always reloads. A primary-indicator redirect therefore switches
                // again on every reselect.
                if (currentFragmentClass != null && currentFragmentClass == selected && !isErrorMode) {
                    logInfo("avoid view refresh when the fragment already display - " + selected?.simpleName)
                } else {
                    // Passes the tab's serverId under "Fragment_Name" to the fragment being shown.
                    val extras: Bundle? = Bundle().apply {
                        putInt("Fragment_Name", tab.serverId)
                    }
                    view.switchToFragment(selected, extras, false, false)
                    currentFragmentClass = selected
                }
                return true
            }
        } ?: run { return false }

    }
}
