/*
 * Drives a clean-mode screen's delayed start. It reads the robot's power state and delay program
 * through RobotRepository and pushes the result to a CleanModeView. refreshState and onRobotEvent
 * choose between idle toggles, a cleaning display and a running countdown, and startCountdown
 * keeps at most one per-minute Rx ticker alive in countdownDisposable. setDelayHours and
 * toggleDelay only prepare delayState, which StartCleanListener later reads to write either a
 * clean mode or a delay program to the robot. countdownActive is shared between them:
 * startCountdown and StartCleanListener set it, refreshState clears it, and it gates
 * updateRemainingTime.
 */
package app.cleaning.mode

import com.cymeria.app.data.model.Time
import com.cymeria.app.data.model.robot.DelayProgram
import com.cymeria.app.data.model.robot.NewCleanMode
import com.cymeria.app.data.source.robot.RobotRepository
import app.bootstrap.FeatureProvider
import app.bootstrap.events.SelectableItem
import app.cleaning.mode.CleanModeView
import app.cleaning.cycle.DelayState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DelayProgramController(@JvmField val robotRepository: RobotRepository = RobotRepository.getInstance()) {
    @JvmField val delayState: DelayState
    /**
     * Holds the running minute ticker; startCountdown keeps it while it is not disposed instead of
     * subscribing again.
     */
    var countdownDisposable: Disposable? = null
    /**
     * While false, updateRemainingTime changes nothing; refreshState clears it on every path
     * except a hold state of 3.
     */
    @JvmField var countdownActive = false
    var cleanModes: List<NewCleanMode>? = null
    /**
     * A null mode makes refreshState pass false as the first toggle flag, and it makes
     * StartCleanListener return before starting anything.
     */
    @JvmField var cleanMode: NewCleanMode? = null
    @JvmField var view: CleanModeView? = null

    /**
     * Read once when the controller is built, so this instance does not see later changes to the
     * feature flag.
     */
    val supportsDelay: Boolean = FeatureProvider.isQuickDelayEnabled()

    init {
        delayState = DelayState()
    }

    fun refreshState() {
        // States not listed here, and hold states other than 3 or 2, update no view but still
        // clear countdownActive below.
        when (robotRepository.robot.getInformation().getPwsState().getState().toInt()) {
            0 -> view?.setToggles(cleanMode != null, supportsDelay)

            1 -> view?.showCleaning()

            // -2 carries a hold state that decides what to show
            -2 -> {
                when (robotRepository.robot.getInformation().getPwsState().getHoldState().toInt()) {
                    3 -> {
                        // Returning skips the reset below, so countdownActive stays true as
                        // startCountdown set it.
                        startCountdown()
                        return
                    }

                    2 -> view?.setToggles(cleanMode != null, supportsDelay)
                }
            }
        }
        countdownActive = false
    }

    fun toggleDelay() {
        // The view is updated from the state before the flip: enabled true calls resetView and
        // ends disabled, while false calls showError and ends enabled.
        if (this.delayState.enabled) {
            view?.resetView()
        } else {
            view?.showError()
        }
        val delayState = delayState
        delayState.enabled = !delayState.enabled
    }

    fun setDelayHours(delayHours: Int?) {
        // Null clears any program prepared earlier, so a later start press with delay enabled
        // finds nothing to write.
        if (delayHours == null) {
            this.delayState.pendingDelayProgram = null
            return
        }
        val delay = DelayProgram()
        val time = Time()
        val hour = time.getHour()
        // The hour sum wraps past midnight: 22 plus 3 gives 1.
        time.setHour((delayHours + hour) % 24)
        delay.time = time
        delay.isEnabled = true
        // The raw hour count is stored next to the computed wake-up hour.
        delay.setTriggeredBy(delayHours)
        this.delayState.pendingDelayProgram = delay
    }

    fun startCountdown() {
        this.countdownActive = true
        if (RobotRepository.getInstance().robot.getConfiguration().getDelayProgram().isEnabled) {
            updateRemainingTime()
            // A live subscription is kept, so repeated calls only refresh the displayed time.
            if ((this.countdownDisposable != null) && !countdownDisposable!!.isDisposed) {

            } else {
                // The first tick comes one minute after subscribing, then one per minute, and each
                // reaches ScheduleTickConsumer on the main thread. takeWhile ends the stream once
                // ScheduleFlagPredicate returns false, and the second doOnLifecycle argument runs
                // ResetScheduleFlagAction when the subscription is disposed.
                val countdownDisposable = Observable.interval(1L, 1L, TimeUnit.MINUTES, Schedulers.computation())
                    .timeInterval(TimeUnit.MILLISECONDS, Schedulers.computation())
                    .doOnLifecycle(Functions.emptyConsumer(), ResetScheduleFlagAction(this))
                    .takeWhile(ScheduleFlagPredicate(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ScheduleTickConsumer(this))
                this.countdownDisposable = countdownDisposable
            }
        } else {
            updateRemainingTime()
        }
    }

    fun updateRemainingTime() {
        if (this.countdownActive) {
            // A disabled program shows the placeholder --:-- instead of a time.
            val remainingTime: String = if (RobotRepository.getInstance().robot.getConfiguration().getDelayProgram()
                    .isEnabled
            ) {
                RobotRepository.getInstance().robot.getConfiguration().getDelayProgram()
                    .remainingTime
            } else {
                "--:--"
            }
            view?.setSwitch(RobotRepository.getInstance().robot.getConfiguration().getDelayProgram().isEnabled)
            view?.showSerialNumber(remainingTime)
            view?.showLoading()
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * ThreadMode.MAIN makes EventBus deliver this on the main thread, where refreshState and
     * startCountdown make their view calls.
     */
    fun onRobotEvent(robotEvent: SelectableItem) {
        robotEvent.apply {
            // 38 refreshes the robot state, 33 restarts the delay countdown
            when (this.id) {
                38 -> refreshState()
                33 -> {
                    // startCountdown never adds a second ticker, so repeated 33 events only
                    // refresh the time.
                    if (RobotRepository.getInstance().robot.getConfiguration().getDelayProgram().isEnabled) {
                        startCountdown()
                    }
                }
            }
        }

    }
}
