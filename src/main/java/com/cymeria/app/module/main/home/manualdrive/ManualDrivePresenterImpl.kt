/*
 * Drives a robot by hand from joystick or tilt input: direction and speed go to RobotRepository,
 * and the joystick visuals on the view are updated. onJoystickMoved changes one shared
 * JoystickRequest in place and pushes it into a PublishSubject. The pipeline set up in init sends
 * STOP at once, throttles movement commands and resends the current command after 5 s of silence.
 * EventBus robot events run updateView, which shows a loader, tracks dialog state and sends one
 * stop once the robot is ready. onAttach registers for events; onDetach unregisters, nulls the
 * view and disposes both subscriptions through RxBagHolder.
 */
package com.cymeria.app.module.main.home.manualdrive

import android.annotation.SuppressLint
import android.util.Log
import com.cymeria.app.R
import com.cymeria.app.data.source.robot.RobotRepository
import com.cymeria.app.module.main.home.manualdrive.ManualDriveContract.ManualDrivePresenter
import com.cymeria.app.module.main.home.manualdrive.ManualDriveContract.ManualDriveView
import app.scan.LogUtils
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.Action as Action2
import app.analytics.screen.Screen
import app.base.RxBagHolder
import app.bootstrap.events.RobotEvent
import app.joystick.Direction
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ManualDrivePresenterImpl(view: ManualDriveView) : RxBagHolder(), ManualDrivePresenter {

    //region private properties

    private var joystickMovements: PublishSubject<JoystickRequest> = PublishSubject.create()

    private var joystickRequests: ArrayList<JoystickRequest> = arrayListOf()
    /**
     * The only request object in use. onJoystickMoved changes it in place and emits this same
     * instance, so the io-thread subscriber reads the current values, not a snapshot taken at
     * emission.
     */
    private var joystickRequest: JoystickRequest = JoystickRequest()
    private var view: ManualDriveView? = view
    /**
     * Low-pass filter state. It stays null until the first sensor reading, which is then used
     * without smoothing.
     */
    private var accelVals: FloatArray? = null

    /**
     * Makes updateView send one stop per attach once the robot state is non-zero. It is reset on
     * attach, on detach and when the pws dialog condition appears.
     */
    private var firstTimeSendStop: Boolean = false
    private var dialogVisible: Boolean = false

    private var lastDirection: Direction? = null
    private var timeUntilExitTimer: Disposable? = null
    /**
     * While true, the next onJoystickMoved passes its change check even if direction and speed
     * range are unchanged.
     */
    private var initialSetup: Boolean = true

    private var leaveScreen: Boolean = false
    private var firstTouch: Boolean = true

    init {

        LogUtils.log(this, "Init ManualDrivePresenterImpl")

        // Five seconds without an emission raise a TimeoutException. Retry resends the current
        // command and resubscribes only for that exception, so an idle joystick repeats its last
        // command every 5 s.
        val timeoutObservable = joystickMovements
                .timeout(5, TimeUnit.SECONDS, Observable.error(TimeoutException()))
                .retry { _, throwable ->
                    sendCommand()
                    throwable is TimeoutException
                }
                .filter { jRequest ->
                    if (jRequest.direction == Direction.STOP) {
                        joystickRequest = jRequest
                        sendCommand()
                        return@filter false
                    }
                    true
                }
                .throttleLatest(1400, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe { jRequest ->
                    if (jRequest.direction != Direction.STOP) {
                        this.joystickRequest = jRequest
                        sendCommand()
                    }
                }
        addDisposable(timeoutObservable)

    }

    /**
     * Smooths exponentially in place: each component moves ALPHA of the way toward the new
     * reading, so old 1.0 and new 2.0 give 1.2. On the first call the input array itself is
     * returned and becomes the stored state.
     */
    private fun lowPass(input: FloatArray, output: FloatArray?): FloatArray {
        if (output == null) return input
        for (i in input.indices) {
            output[i] = output[i] + ALPHA * (input[i] - output[i])
        }
        return output
    }

    /**
     * Synchronized because it runs both from the io pipeline and from the main thread. It does
     * nothing after detach, since view is null then. The speed sent is the upper bound of the
     * speed range, not the raw speed.
     */
    @Synchronized
    private fun sendCommand() {
        view?.let {
            joystickRequests.add(joystickRequest)
            Log.d(TAG, String.format("sendCommand %s", "direction ${joystickRequest.direction} speed ${joystickRequest.speedRangeValue}"))
            joystickRequest.direction?.let { direction ->
                LogUtils.log(this, "Send command")
                RobotRepository.getInstance().commandJoystick(direction, joystickRequest.speedRangeValue)
            }
        }
    }

    /**
     * Clearing the direction first makes isSameDirection(STOP) false and lastDirection null, so
     * onJoystickMoved treats this as a change and emits STOP.
     */
    @Synchronized
    private fun sendStopCommand() {
        joystickRequest.clearDirectionAndSpeed()
        onJoystickMoved(Direction.STOP, 0)
    }

    /**
     * Creates a timer only when none is running, so repeated STOPs do not restart the 60 s
     * countdown. When it fires, the view switches fragment on the main thread.
     */
    private fun startTimer() {
        if ((timeUntilExitTimer == null || timeUntilExitTimer!!.isDisposed)) {
            val timer = Completable.timer(60, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        view?.switchFragment()
                    }
            addDisposable(timer)
            timeUntilExitTimer = timer
        }
    }

    /**
     * Only re-arms initialSetup, so the next joystick input is sent even if unchanged. The exit
     * timer is left as it is.
     */
    private fun stopTimeUntilExit() {
        initialSetup = true
    }

    /**
     * After disposal, startTimer builds a fresh 60 s timer on the next STOP.
     */
    private fun stopTimer() {
        timeUntilExitTimer?.dispose()
    }

    private fun updateBackgroundView(direction: Direction?, speed: Int) {
        if (view == null) return

        // The threshold is 69.3, so speed 70 uses the full-speed drawable and 69 uses the medium
        // one.
        val MEDIUM_SPEED_MAX = 99 * 0.70
        val isHighSpeed = speed > MEDIUM_SPEED_MAX

        when (direction) {
            Direction.FORWARD -> {
                view?.setJoystickBackground(if (isHighSpeed) R.drawable.joystick_green_top else R.drawable.joystick_green_top_medium)
                view?.setAllArrowsColor(R.color.white)
            }
            Direction.RIGHT -> {
                view?.setJoystickBackground(if (isHighSpeed) R.drawable.joystick_green_right else R.drawable.joystick_green_right_medium)
                view?.setAllArrowsColor(R.color.white)
            }
            Direction.LEFT -> {
                view?.setJoystickBackground(if (isHighSpeed) R.drawable.joystick_green_left else R.drawable.joystick_green_left_medium)
                view?.setAllArrowsColor(R.color.white)
            }
            Direction.BACKWARD -> {
                view?.setJoystickBackground(if (isHighSpeed) R.drawable.joystick_green_bottom else R.drawable.joystick_green_bottom_medium)
                view?.setAllArrowsColor(R.color.white)
            }
            Direction.STOP -> {
                view?.setAllArrowsColor(R.color.white)
                view?.setJoystickBackground(R.drawable.joystick_empty)
            }
            null -> {}
        }
    }

    private fun updateView() {
        val pwsState = RobotRepository.getInstance().robotCache.information.pwsState.state.toInt()
        val robotState = RobotRepository.getInstance().robotCache.information.robotState.state.toInt()

        // A robot state of 0 shows the loader and skips all other checks.
        if (robotState == 0) {
            view?.showLoader(true)
            return
        }

        view?.showLoader(false)

        when {
            // A pws state of 0 or -2 marks the dialog once, re-arms initialSetup and clears
            // firstTimeSendStop. No command is sent in this state.
            pwsState == 0 || pwsState == -2 -> {
                if (view != null && !dialogVisible) {
                    dialogVisible = true
                    stopTimeUntilExit()
                    firstTimeSendStop = false
                }
                return
            }
            else -> dialogVisible = false
        }

        // The first ready update after attach, or after the pws condition clears, sends a single
        // stop to put the robot in a known state.
        if (robotState != 0 && !firstTimeSendStop) {
            stopTimeUntilExit()
            sendStopCommand()
            firstTimeSendStop = true
        }
    }

    //endregion

    //region EventBus Event
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRobotEvent(robotEvent: RobotEvent) {
        // Events that arrive after detach unregister the presenter instead of acting.
        if (view == null) {
            EventBus.getDefault().unregister(this)
            return
        }

        when (robotEvent.event) {
            RobotEvent.Event.COMMAND_JOYSTICK -> {
                Log.d(TAG, "RobotEvent.Event.COMMAND_JOYSTICK")
            }
            RobotEvent.Event.COMMAND_TURN_ON_ROBOT -> {
                Log.d(TAG, "RobotEvent.Event.COMMAND_TURN_ON_ROBOT")
            }
            RobotEvent.Event.COMMAND_TURN_OFF_ROBOT -> {
                Log.d(TAG, "RobotEvent.Event.COMMAND_TURN_OFF_ROBOT set initialSetup = true")
                initialSetup = true
                if (robotEvent.isSuccess && view != null && !dialogVisible) {
                    dialogVisible = true
                }
            }
            RobotEvent.Event.READ_PWS_CURRENT_STATE -> {
                val pwsState = RobotRepository.getInstance().robotCache.information.pwsState
                Log.d(TAG, "RobotEvent.Event.READ_PWS_CURRENT_STATE $pwsState")
                updateView()
            }

            RobotEvent.Event.READ_ROBOT_CURRENT_STATE -> {
                val robotState = RobotRepository.getInstance().robotCache.information.robotState
                Log.d(TAG, "RobotEvent.Event.READ_ROBOT_CURRENT_STATE $robotState")
                updateView()
            }
            else -> {}
        }
    }

    //endregion

    @SuppressLint("CheckResult")
    override fun onJoystickMoved(direction: Direction, speed: Int) {
        if (view == null) return

        Log.i(TAG, "onJoystickMoved " + direction + " " + speed)
        Log.d("Dro", "direction: " + direction + "speed: " + speed)

        // Goes on only for a real change: the first input after a reset, a new direction, or a
        // speed in a different JoystickSpeedRange. Speeds within one range send nothing new.
        if (initialSetup || !joystickRequest.isSameDirection(direction) || !joystickRequest.isSameSpeedRange(speed)) {

            if (speed == 100) {
                view?.vibrate()
            }

            initialSetup = false

            // The previous direction and speed are captured before the overwrite so the emission
            // check below can compare against them.
            lastDirection = joystickRequest.direction
            var previousSpeed = joystickRequest.speed

            // Locks on the same monitor as sendCommand, so the pipeline never reads a direction
            // paired with a stale speed.
            synchronized(this) {
                joystickRequest.direction = direction
                joystickRequest.speed = speed
            }

            joystickRequest.notifyTimeSent()

            when (direction) {
                Direction.FORWARD,
                Direction.BACKWARD,
                Direction.LEFT,
                Direction.RIGHT -> {
                    // Repeats the change check against the captured values. It is false only when
                    // initialSetup alone let the call through.
                    if (!joystickRequest.isSameDirection(lastDirection) || !joystickRequest.isSameSpeedRange(previousSpeed)) {
                        Log.d("Dro", "onJoystickMoved sendCommand " + "direction: " + direction + "speed: " + speed)
                        joystickMovements.onNext(joystickRequest)
                    }
                }

                Direction.STOP -> {
                    // STOP is emitted only when entering STOP from another state, and the list of
                    // sent requests is emptied.
                    if (Direction.STOP != lastDirection) {
                        joystickMovements.onNext(joystickRequest)
                        joystickRequests = arrayListOf()
                    }
                }
            }

            lastDirection = direction

            updateBackgroundView(joystickRequest.direction, joystickRequest.speed)

            // STOP starts the 60-second exit countdown, and any movement cancels it.
            if (direction == Direction.STOP) {
                startTimer()
            } else {
                stopTimer()
            }
        }
    }

    override fun onTiltCheckedChanged(isChecked: Boolean) {
        LogUtils.log(this, "onTiltCheckedChanged")

        view ?: return

        if (isChecked) {
            view?.setAllArrowsColor(R.color.white)
            view?.setJoystickTouchDisabled()
        } else {
            view?.setAllArrowsColor(R.color.white)
            view?.returnHandleToCenter()
            view?.setJoystickTouchEnabled()
        }
    }

    /**
     * Sets only the direction. Speed is untouched and nothing is emitted.
     */
    override fun onJoystickInit(value: Float, direction: Direction) {
        this.joystickRequest.direction = direction
    }

    override fun onHeadLightChanged(progress: Int) {
        RobotRepository.getInstance().writeHeadLightIntensity(progress)
    }

    /**
     * The filtered x is negated and both axes are scaled by 10 before moving the handle, so a
     * filtered x of 0.5 gives xTilt -5.
     */
    override fun onSensorChanged(values: FloatArray) {
        accelVals = lowPass(values, accelVals)
        val xTilt = -accelVals!![0] * 10 // left/right
        val yTilt = accelVals!![1] * 10 // up/down

        view?.let {
            if (view == null) return
            view?.setJoystickPosition(xTilt, yTilt)
        }
    }

    /**
     * Sets leaveScreen and requests robot turn-off. When COMMAND_TURN_OFF_ROBOT arrives,
     * onRobotEvent re-arms initialSetup.
     */
    override fun onSwitchFragment() {
        leaveScreen = true
        RobotRepository.getInstance().commandTurnOffRobot()
    }

    /**
     * Registers for robot events and resets firstTimeSendStop, so updateView sends a fresh stop
     * for this attach.
     */
    override fun onAttach() {
        EventBus.getDefault().register(this)
        firstTimeSendStop = false

        view?.let {
            val information = RobotRepository.getInstance().robotCache.information
            it.setHeadLightIntensity(information.robotCameraLight.toInt())
            it.showHeadLightIntensity(information.hasSmartCapability() && information.isSmartVision)
        }

        updateView()
    }

    /**
     * Sends the analytics event only on the first touch for this presenter instance.
     */
    override fun trackFirstTouch() {
        if (firstTouch) {
            AnalyticsManager.instance.trackEventWithMetaSet(Screen.StartUsingJoystick(), null, Action2.Touch(), AnalyticsMetaDataSet.FullRobotMetaDataSet())
        }
        firstTouch = false
    }

    /**
     * A pws state of 1 quits RC mode. Nulling the view afterward turns later callbacks into
     * no-ops, and clearRxBag disposes the pipeline and the exit timer.
     */
    override fun onDetach() {
        view?.resetTiltSwitch()

        EventBus.getDefault().unregister(this)

        val pwsState = RobotRepository.getInstance().robotCache.information.pwsState
        if (pwsState.state.toInt() == 1) {
            RobotRepository.getInstance().commandQuitRcMode("exit")
        }
        firstTimeSendStop = false
        view = null
        clearRxBag()
    }

    inner class JoystickRequest {
        var direction: Direction? = null
        var speed: Int = 0
        var timeSent: Long = System.currentTimeMillis()

        fun clearDirectionAndSpeed() {
            direction = null
            speed = 0
        }

        fun notifyTimeSent() {
            timeSent = System.currentTimeMillis()
        }

        /**
         * True only when strictly more than 500 ms have passed since the last notifyTimeSent.
         */
        fun hasHalfSecondPast(): Boolean {
            return System.currentTimeMillis() > timeSent + 500
        }

        fun isSameDirection(direction: Direction?): Boolean {
            // Compares by identity, so a null direction matches only null.
            return this.direction === direction
        }

        fun isSameSpeedRange(speed: Int): Boolean {
            // Two speeds count as the same when getSpeedRange returns the same instance for both,
            // including when both results are null.
            return JoystickSpeedRange.getSpeedRange(this.speed) === JoystickSpeedRange.getSpeedRange(speed)
        }

        /**
         * The maximum of the range that speed falls in, or 0 when that speed has no range.
         */
        val speedRangeValue: Int
            get() {
                val speedRange = JoystickSpeedRange.getSpeedRange(speed)
                return speedRange?.max ?: 0
            }
    }

    companion object {
        private const val ALPHA = 0.20f // low-pass factor: less is smoother
        private val TAG: String = ManualDrivePresenterImpl::class.java.simpleName
    }
}
