/*
 * Works out what the running-cleaning screen shows and pushes it to a RobotStatusView. State is
 * read from the RobotRepository robot snapshot and refreshed by EventBus SelectableItem events,
 * the cycleTimeSubject stream and a repeating interval timer. percentPaused gates every progress
 * update, and cycleTimeEnabled chooses between the calculated percent and a fixed 50. onAttach
 * registers and pushes the first state, onStart starts the timer, onStop stops it, and onDetach
 * tears everything down and nulls the view, so later view calls do nothing.
 */
package app.ui.welcome.contract

import androidx.core.content.edit
import app.analytics.screen.Action as Action2
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet.FullRobotMetaDataSet
import app.analytics.screen.Screen
import app.base.RxBagHolder
import app.bootstrap.FeatureProvider
import app.bootstrap.TranslationManager
import app.bootstrap.events.SelectableItem
import app.bootstrap.prefs.AppPreferences
import app.util.observeOnMainThread
import com.cymeria.app.data.remote.robotnetwork.wifi.RxHotObserverEvent
import com.cymeria.app.data.source.robot.RobotRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The repository and preferences default to shared singletons; passing other instances changes
 * where all the state is read from.
 */
class WelcomeCleaningPresenter(
    view: RobotStatusView,
    val robotRepository: RobotRepository = RobotRepository.getInstance(),
    val sharedPref: AppPreferences = AppPreferences.instance
) : RxBagHolder(), WelcomeContract {

    @JvmField val TAG: String = WelcomeCleaningPresenter::class.java.simpleName

    /**
     * Nullable so that events arriving after onDetach, which sets it to null, skip the view.
     */
    @JvmField var view: RobotStatusView? = null
    // while set, the complete percent is not refreshed
    var percentPaused: Boolean = true
    // cycle timer is dependent on feature
    var cycleTimeEnabled: Boolean = true
    // cycle timer dispose delegate
    var cycleTimerDisposable: Disposable? = null

    init {
        this.view = view
        // Kept in the rx bag, so clearRxBag in onDetach disposes this subscription.
        addDisposable(
            RxHotObserverEvent.cycleTimeSubject
                .observeOnMainThread()
                .filter(CycleSubjectFilter(this))
                .subscribe(CycleUpdateConsumer(this), CycleErrorConsumer(this))
        )
    }

    override fun showLoading() {
        AnalyticsManager.instance.trackEventWithMetaSet(
            Screen.Cleaning(),
            "stop_cancel",
            Action2.Click(),
            FullRobotMetaDataSet()
        )
    }

    override fun hideLoading() {
        view?.setEnabled(true)
        robotRepository.commandTurnOffRobot()
        robotRepository.readPWSCurrentState()
    }

    override fun showError() {
        percentPaused = true
    }

    override fun showRetry() {
        percentPaused = false
        updateCompletePercent()
    }

    override fun showContent() {
        AnalyticsManager.instance.trackEventWithMetaSet(
            Screen.Cleaning(),
            "stop",
            Action2.Click(),
            FullRobotMetaDataSet()
        )
    }

    override fun hideContent() {
        AnalyticsManager.instance.trackEventWithMetaSet(
            Screen.Cleaning(),
            "stop_confirm",
            Action2.Click(),
            FullRobotMetaDataSet()
        )
    }

    /**
     * Any running timer is stopped first so only one ticks. For example, a cycleTime of 120
     * minutes gives 7,200,000 ms / 100 = 72,000 ms per tick, one tick per percent; a cycleTime of
     * 0 gives 0, and no timer is started.
     */
    fun startToUpdateCompletePercent() {
        stopCycleTimer()
        updateCompletePercent()
        if (cycleTimeEnabled) {
            // one tick for each percent of the cycle time
            val start = (TimeUnit.MINUTES.toMillis(robotRepository.robot.configuration.cycleInfo.cycleTime.toLong()) / 100.0).toLong()

            if (start > 0) {
                cycleTimerDisposable = Observable.interval(
                    start,
                    start,
                    TimeUnit.MILLISECONDS,
                    Schedulers.computation()
                )
                    .timeInterval(TimeUnit.MILLISECONDS, Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CycleTimedConsumer(this))
            }
        }
    }

    fun stopCycleTimer() {
        // A null disposable is skipped, and one already disposed is left alone.
        if (cycleTimerDisposable?.isDisposed == false) {
            cycleTimerDisposable?.dispose()
        }
    }

     fun updateCleanMode() {
         // The valid-cycle-time flag is passed in to pick the clean mode; only its title is
         // translated for the view.
         val cleanMode =
             robotRepository.robot.configuration.cleanMode.getCleanMode(robotRepository.robot.configuration.cycleInfo.isValidCycleTime())
         view?.showStatusCode(TranslationManager.instance.translateRes(cleanMode.title), cleanMode.drawable)
     }

     fun updateCompletePercent() {
        // While paused nothing is sent; with cycle time disabled the view always gets 50.
        if (!percentPaused) {
            val percent = when {
                cycleTimeEnabled.not() -> 50
                else -> {
                    val cycleInfo = robotRepository.robot.configuration.cycleInfo
                    val percent = cycleInfo.calculateCompletePercent()
                    // At 100 or more the timer stops, but the value is still shown.
                    if (percent >= 100) {
                        stopCycleTimer()
                    }
                    percent
                }
            }
            view?.setProgress(percent)
        }
    }

    override fun onAttach() {
        EventBus.getDefault().register(this)
        view?.setConnected(FeatureProvider.instance.isTempEnabled())
        // The same isSmartVision value both pauses the percent and sets the charging look of the
        // button.
        percentPaused = robotRepository.robot.information.isSmartVision
        view?.setCharging(percentPaused)
        updateCleanMode()
        updateFinishTime()
        // This runs before cycleTimeEnabled is read below, so it uses the value held before this
        // call, which starts as true.
        updateCompletePercent()
        updateTemperature()
        cycleTimeEnabled = FeatureProvider.instance.isCycleTimeWelcomeEnabled() == true
        view?.setVisible(cycleTimeEnabled)
    }

    override fun onDetach() {
        // The timer is disposed and the EventBus registration is removed before the view is
        // cleared.
        stopCycleTimer()
        EventBus.getDefault().unregister(this)
        clearRxBag()
        view = null
    }

    /**
     * Delivered on the main thread; only ids 23, 38 and 63 trigger a refresh, and any other id is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRobotEvent(robotEvent: SelectableItem) {
        when (robotEvent.id) {
            23 -> updateCleanMode()
            // The timer is restarted only while a view is attached.
            38 -> if (view != null) {
                updateFinishTime()
                startToUpdateCompletePercent()
            }
            63 -> updateTemperature()
        }
    }

    override fun onStart() {
        updateFinishTime()
        startToUpdateCompletePercent()
    }

    override fun onStop() {
        stopCycleTimer()
    }

    fun updateFinishTime() {
        val cycleInfo = robotRepository.robot.configuration.cycleInfo
        view?.showMessage(cycleInfo.finishCycleTime())
    }

     fun updateTemperature() {
        // Continues when the flag is true or null, and stops only when it is false.
        if (FeatureProvider.instance.isTempEnabled() != false) {
            val temperature = robotRepository.robot.configuration.temperature
            view?.showTemperature(temperature)
            // The stored flag defaults to true and is written as false right after scheduling, so
            // the tutorial is scheduled at most once per stored preference.
            if (sharedPref.preferences.getBoolean("need_to_show_welcome_temperature_tutorial", true)
                && temperature.measuring
            ) {
                // Runs one second later on the main thread; the disposable sits in the bag, so
                // onDetach cancels it if it has not yet fired.
                addDisposable(
                    Completable.timer(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CycleCompleteAction(this))
                )
                sharedPref.preferences.edit {
                    putBoolean("need_to_show_welcome_temperature_tutorial", false)
                }
            }
        }
    }
}
