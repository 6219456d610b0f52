/*
 * Keeps the cycle-time picker in step with the robot's cycle time, power state and clean mode,
 * which it reads from the repository. A pick only stores a pending position and opens a confirm
 * dialog. saveCycleTime then commits that position and writes it to the robot, and cancelChange
 * returns the view to the committed position. Refreshes come from onAttach, robot events and a hot
 * cycle-time stream. Each is throttled and moved to the main thread before handleCycleTime runs.
 */
package app.home.fragment.listeners

import com.jakewharton.rxrelay2.PublishRelay
import com.cymeria.app.data.model.robot.CycleInfo
import com.cymeria.app.data.model.robot.NewCleanMode
import com.cymeria.app.data.remote.robotnetwork.wifi.RxHotObserverEvent
import com.cymeria.app.data.source.robot.RobotRepository

import app.analytics.screen.Action
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.Screen
import app.base.RxBagHolder
import app.bootstrap.FeatureProvider
import app.bootstrap.TranslationManager
import app.bootstrap.events.RobotEvent
import app.util.logInfo
import app.util.observeOnMainThread

import io.reactivex.subjects.PublishSubject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.concurrent.TimeUnit

class CycleTimePresenterImpl(view: CycleTimeView, private val robotRepository: RobotRepository = RobotRepository.getInstance()) :
    RxBagHolder(), CycleTimePresenter {

    private var view: CycleTimeView? = view
    /**
     * Holds hour values, filled in onAttach. Positions from the view index into this list, so
     * selectPosition and saveCycleTime need it loaded first.
     */
    private val cycleTimes = ArrayList<Double>()
    private var selectedPosition = DEFAULT_POSITION
    private val refreshSubject = PublishSubject.create<Any>()
    private var confirmedPosition = DEFAULT_POSITION
    private val updatePositionRelay = PublishRelay.create<Int>()

    override fun selectPosition(position: Int) {
        // The event name joins the clean mode with the minutes as a Double, e.g. a pick of 1.5
        // hours gives "<cloudValue>_90.0".
        val eventName = "${robotRepository.robot.configuration.cleanMode.cloudValue}_${cycleTimes[position] * MINUTES_PER_HOUR}"
        AnalyticsManager.instance.trackEventWithMetaSet(
            Screen.SetCycleTime(),
            eventName,
            Action.Click(),
            AnalyticsMetaDataSet.FullRobotMetaDataSet()
        )

        selectedPosition = position
        view?.showChangeDialog(cycleTimes[position])
    }

    override fun saveCycleTime() {
        confirmedPosition = selectedPosition
        updateFinishTime()

        // Converts hours back to whole minutes: 1.5 * 60 = 90.0, which is sent as 90, and any
        // fraction is dropped.
        val cycleInfo = CycleInfo((cycleTimes[confirmedPosition] * MINUTES_PER_HOUR).toInt())
        robotRepository.writeCycleInfo(cycleInfo)
    }

    override fun cancelChange() {
        view?.showSelectedItem(confirmedPosition)
        updateFinishTime()
    }

    private fun updateFinishTime() {
        view?.showFinishTime(robotRepository.robot.configuration.cycleInfo.finishCycleTime())
    }

    private fun handleCycleTime(forceRefresh: Boolean = false) {
        val isSmartVision: Boolean = robotRepository.robot.information.isSmartVision
        val cycleTime = robotRepository.robot.configuration.cycleInfo.cycleTime

        val status = robotRepository.robot.information.pwsState.state
        // When pwsState is 0 or -2, the picker is hidden and nothing else is refreshed.
        if (status == 0.toByte() || status == (-2).toByte()) {
            view?.setSelectionEnabled(visible = false, smartVision = false)
            return
        }

        if (isSmartVision) {
            view?.setSelectionEnabled(visible = false, smartVision = false)
            view?.setInfoVisible(true)
            val time = robotRepository.robot.configuration.cycleInfo.finishCycleTime()
            view?.showCleaningMode(TranslationManager.translateRes(robotRepository.robot.configuration.cleanMode.title), robotRepository.robot.configuration.cleanMode.drawable, time)
            return
        }

        // Converts minutes to hours, e.g. 90 gives 1.5. indexOf needs an exact match, so 75 (1.25)
        // is not found and confirmedPosition stays as it was.
        val value = cycleTime.toDouble() / MINUTES_PER_HOUR

        val index = cycleTimes.indexOf(value)
        if (index != -1) {
            confirmedPosition = index
        }

        view?.setInfoVisible(false)
        view?.setSelectionEnabled(visible = true, smartVision = isSmartVision)
        updateFinishTime()

        val isFastMode = robotRepository.robot.configuration.cleanMode == NewCleanMode.Fast()

        view?.setFastModeVisible(isFastMode)

        // In fast mode no position is pushed. Otherwise a forced refresh selects the position at
        // once, and the relay also carries it for the throttled update.
        if (!isFastMode) {
            if (forceRefresh) {
                view?.showSelectedItem(confirmedPosition)
            }
            updatePositionRelay.accept(confirmedPosition)
        }
    }

    override fun onAttach() {
        EventBus.getDefault().register(this)

        // If the features, their cycle-time map or its values are null, the safe-call chain yields
        // null and the hour values 1.0, 1.5 and 2.0 are added instead.
        FeatureProvider.currentFeatures?.cycleTimeFeatures?.values?.forEach { cycleTimes.add(it) } ?: listOf(1.0, 1.5, 2.0)
            .forEach { cycleTimes.add(it) }

        view?.showCycleTimes(cycleTimes)

        refreshSubject.onNext(Any())
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        clearRxBag()
        view = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRobotEvent(robotEvent: RobotEvent) {
        // event type 38 requests a refresh of the cycle time state
        if (robotEvent.type == 38) {
            if (view == null) return
            refreshSubject.onNext(Any())
        }
    }

    /**
     * This block runs after the field initialisers above because Kotlin initialises in textual
     * order. Placed earlier, it would subscribe to subjects that are still null.
     */
    init {
        // throttleFirst handles the first refresh in each one-second window and drops the rest.
        addDisposable(
            refreshSubject
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOnMainThread()
                .subscribe {
                    handleCycleTime(forceRefresh = true)
                }
        )

        // Pushed robot updates refresh without forceRefresh, so the selection reaches the view
        // only through the relay.
        addDisposable(
            RxHotObserverEvent.cycleTimeSubject
                .doOnError { error -> error.printStackTrace() }
                .observeOnMainThread()
                .subscribe {
                    handleCycleTime()
                }
        )

        // throttleLast emits the latest position once per second, and distinctUntilChanged drops
        // repeats, so a burst of refreshes moves the chooser once per real change.
        addDisposable(updatePositionRelay
            .throttleLast(1, TimeUnit.SECONDS)
            .distinctUntilChanged()
            .observeOnMainThread()
            .subscribe {
                logInfo("@@Show position change: $it")
                view.showSelectedItem(it)
            })
    }

    companion object {
        const val DEFAULT_POSITION = 0
        private val MINUTES_PER_HOUR = TimeUnit.HOURS.toMinutes(1)
    }
}
