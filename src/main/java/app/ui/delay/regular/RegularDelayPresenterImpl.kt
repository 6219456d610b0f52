/*
 * Drives the regular delay tab: it keeps a cloned DelayProgram, offers 1, 2 or 3 hour options and
 * writes the user's choice through RobotRepository. updateState turns the clone and the robot's
 * pws state into a selected button plus a finish time, a live countdown or nothing. EventBus robot
 * events 33 and 38 re-run that update, and a one-minute Rx timer ticks the countdown. attachView
 * must come first; onDetach unregisters and stops the timer.
 */
package app.ui.delay.regular

import app.analytics.screen.Action as Action2
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.Screen
import app.bootstrap.FeatureProvider
import app.bootstrap.events.SelectableItem
import app.ui.util.currentRobotCalendar
import com.cymeria.app.data.model.Time
import com.cymeria.app.data.model.robot.DelayProgram
import com.cymeria.app.data.source.robot.RobotRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class RegularDelayPresenterImpl : RegularDelayPresenter {

    /**
     * A clone of the repository's program; edits stay here until writeDelaySettings sends them.
     */
    @JvmField var delayProgram: DelayProgram? = null
    @JvmField var view: RegularDelayView? = null
    var countdownDisposable: Disposable? = null
    private val delayHours: ArrayList<Int> = ArrayList()
    /**
     * Gates the finish time display; it is true until attachView reads the feature flag, and a
     * null flag counts as false.
     */
    private var estimateFinish: Boolean = true

    init {
        delayHours.add(1)
        delayHours.add(2)
        delayHours.add(3)
    }

    override fun attachView(view: RegularDelayView) {
        this.view = view
        delayProgram = (RobotRepository.getInstance().robot.configuration.delayProgram.clone() as DelayProgram)
        view?.showDelayOptions(delayHours)

        updateState()

        EventBus.getDefault().register(this)

        estimateFinish = FeatureProvider.getInstance().isCycleTimeWelcomeEnabled() == true


        (view as RegularDelayFragment).setStartTimeVisible(estimateFinish)

    }

    override fun selectDelay(index: Int) {
        if (view == null) return
        delayProgram?.cleanMode = RobotRepository.getInstance().robot.configuration.cleanMode
        // Index -1 cancels: the delay is disabled, triggeredBy is reset to 0 and the start time is
        // hidden.
        if (index == -1) {
            AnalyticsManager.instance.trackEventWithMetaSet(Screen.DelayScreen(), "cancel", Action2.Click(), AnalyticsMetaDataSet.FullRobotMetaDataSet())
            delayProgram?.isEnabled = false
            delayProgram?.setTriggeredBy(0)
            view?.hideStartTime()
            RobotRepository.getInstance().writeDelaySettings(delayProgram)
        } else {
            val delay = delayHours!![index]

            AnalyticsManager.instance.trackEventWithMetaSet(Screen.DelayScreen(), "${delay}h", Action2.Click(), AnalyticsMetaDataSet.FullRobotMetaDataSet())

            val now = Time(currentRobotCalendar())
            delayProgram?.also {
                it.isEnabled = true
                // The start hour wraps past midnight: at 23:40 with index 1 (2 hours) it becomes
                // 1:40.
                it.time?.hour = (now.hour + delayHours!![index]) % 24
                it.time?.minute = now.minute
                // triggeredBy records the hour count, which updateState maps back to a button
                // index.
                it.setTriggeredBy(delayHours!![index])
            }

            // The countdown starts from the local clone before the settings are written.
            startCountdown()
            RobotRepository.getInstance().writeDelaySettings(delayProgram)
        }
    }


    private fun startCountdown() {
       delayProgram?.also {
           view?.showStartIn(it.remainingTime)

           // One timer emission per remaining minute: 90 minutes gives 90 one-minute ticks,
           // delivered on the main thread.
           val remainingTimeInMinutes: Long = delayProgram!!.remainingTimeInMinutes

           // Any running countdown is disposed first, so only one timer feeds the view.
           countdownDisposable?.dispose()

           countdownDisposable = Single.timer(1, TimeUnit.MINUTES)
                   .observeOn(AndroidSchedulers.mainThread())
                   .repeat(remainingTimeInMinutes)
                   .subscribe(DelayCountdownSubscriber(this))
       }

    }


    private fun updateState() {
        // No program, a disabled one or triggeredBy 0 clears the buttons; otherwise indexOf maps
        // hours 1, 2 and 3 to indices 0, 1 and 2, and any other value gives -1.
        if (delayProgram?.triggeredBy == 0.toByte() || delayProgram?.isEnabled != true) {
            view?.clearDelaySelection()
        } else {
            view?.selectDelayIndex(delayHours.indexOf(delayProgram!!.triggeredBy.toInt()))
        }

        val state = RobotRepository.getInstance().robot.information.pwsState


        // State 1 shows the finish time only when estimateFinish is set and otherwise leaves the
        // row unchanged; -2 with hold state 3 and an enabled program restarts the countdown; every
        // other case hides the time row.
        when (state.state.toInt()) {
            1 -> {
                if (estimateFinish) {
                    val finishTimeAsString = RobotRepository.getInstance().robot.configuration.cycleInfo.finishCycleTime()
                    val isSmartVision = RobotRepository.getInstance().robot.information.isSmartVision

                    view?.showFinishTime(finishTimeAsString, isSmartVision)
                }
            }
            -2 -> {
                if (state.holdState.toInt() == 3 && delayProgram?.isEnabled == true) {
                    startCountdown()
                } else {
                    view?.hideStartTime()
                }
            }
            else -> view?.hideStartTime()
        }
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        countdownDisposable?.dispose()
        view = null
    }

    override fun onResume() {
        // Takes a fresh clone so that changes made in the repository meanwhile are shown.
        delayProgram = (RobotRepository.getInstance().robot.configuration.delayProgram.clone() as DelayProgram)
        updateState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRobotEvent(robotEvent: SelectableItem) {
        if (view == null) {
            EventBus.getDefault().unregister(this)

            return
        }

        when (robotEvent.id) {
            33 -> {
                // Event 33 replaces the clone before refreshing; 38 refreshes from the existing
                // clone.
                delayProgram = (RobotRepository.getInstance().robot.configuration.delayProgram.clone() as DelayProgram)
                updateState()
            }
            38 -> {
                updateState()
            }
        }
    }

    override fun onStop() {
        // Only the timer stops; the EventBus registration stays until onDetach, and onResume may
        // restart the countdown.
        countdownDisposable?.dispose()
    }
}
