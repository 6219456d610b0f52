/*
 * Runs the manual drive screen: a joystick, a tilt switch, a headlight seekbar and four direction
 * arrows. Input from these views, and from the accelerometer in tilt mode, goes to the presenter.
 * The presenter then drives the screen back through the ManualDriveView methods below.
 * onViewCreated sets up the sensor manager, vibrator and view listeners. Each onResume attaches a
 * new presenter and onStop detaches and clears it, so the null-safe presenter calls drop any input
 * that arrives in between.
 */
package com.cymeria.app.module.main.home.manualdrive

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.cymeria.app.BuildConfig
import com.cymeria.app.R
import com.cymeria.app.module.main.home.HomeActivity
import app.util.logWarning
import app.util.setVisibleAnimated
import app.home.BaseHomeFragment
import app.ui.welcome.WelcomeFragment
import app.scan.LogUtils
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsScreenViewType
import app.analytics.screen.Section
import kotlinx.android.synthetic.main.fragment_manual_drive.*

class ManualDriveFragment :
    BaseHomeFragment(),
    ManualDriveContract.ManualDriveView {

    // Null from onStop until the next onResume, so every callback that reaches it must use a safe
    // call.
    private var presenter: ManualDriveContract.ManualDrivePresenter? = null
    private var mSensorManager: SensorManager? = null
    private var sensorListener: SensorListener? = null
    private var mVibrator: Vibrator? = null

    // Sends accelerometer readings to the presenter. It is registered only between
    // setJoystickTouchDisabled and setJoystickTouchEnabled.
    inner class SensorListener : SensorEventListener {

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }

        override fun onSensorChanged(sensorEvent: SensorEvent) {
            when {
                // Events from any other sensor type are ignored.
                sensorEvent.sensor.type == Sensor.TYPE_ACCELEROMETER -> {
                    presenter?.onSensorChanged(sensorEvent.values)
                }
            }
        }
    }

    override fun getFragmentLayoutId() = R.layout.fragment_manual_drive

    // Only creates the listener and the manager; the listener is registered later, in tilt mode.
    private fun initSensors() {
        sensorListener = SensorListener()
        mSensorManager = requireActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    private fun initVibrator() {
        mVibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    private fun initViews() {
        tilt_switch.setOnCheckedChangeListener { _, isChecked ->
            presenter?.onTiltCheckedChanged(isChecked)
        }

        with(joystickView) {
            xAxisInverted = false
            yAxisInverted = false
            // setJoystickPosition reads this flag and keeps only the dominant axis.
            moveOnAxisOnly = true
            movementRange = 100f

            // Handle image is 80dp square
            val handleWidth = (context.resources.displayMetrics.density * 80).toInt()
            val handleHeight = (80 * context.resources.displayMetrics.density).toInt()
            val icon: Drawable = resources.getDrawable(R.drawable.handle)
            // Requires R.drawable.handle to be a bitmap drawable; otherwise this cast throws
            // ClassCastException.
            var icon_bitmap = (icon as BitmapDrawable).bitmap
            var scaledHandleImg = Bitmap.createScaledBitmap(
                icon_bitmap,
                handleWidth, handleHeight, true
            )
            bitmap = scaledHandleImg
            bitmapWidth = handleWidth / 2
            bitmapHeight = handleHeight / 2

            // trackFirstTouch is called on every move, before onJoystickMoved; telling the first
            // touch apart is left to the presenter.
            onJoystickMovedListener = { angle, power ->
                logWarning("setOnJostickMovedListener: $angle speed: $power")
                presenter?.trackFirstTouch()
                presenter?.onJoystickMoved(angle, power)
            }
        }

        // The presenter hears the level only when the finger lifts, not during the drag. Returning
        // false lets the seekbar still handle the touch itself.
        headlights_seekbar.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                presenter?.onHeadLightChanged(headlights_seekbar.progress)
            }

            return@setOnTouchListener false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The arrow toolbar is hidden unless the build flavor name contains "tech".
        if (!BuildConfig.FLAVOR.contains("tech"))
            (activity as? HomeActivity)?.showArrowToolbar(false)

        AnalyticsManager.instance.trackScreen(
            AnalyticsScreenViewType.ManualDriveScreen(
                Section.MainAlias()
            )
        )

        // These run before onResume attaches a presenter, so a presenter call to
        // setJoystickTouchDisabled or vibrate finds the manager, listener and vibrator already
        // set.
        initSensors()
        initVibrator()
        initViews()
    }

    override fun onStart() {
        super.onStart()
        LogUtils.log(Log.DEBUG, "S~~~~~~~~~~~~~~~~~~~${ManualDriveFragment::class.java.simpleName}onStart ~~~~~~~~~~~~~~~~~~~")
    }

    override fun onResume() {
        super.onResume()
        LogUtils.log(Log.DEBUG, "S~~~~~~~~~~~~~~~~~~~${ManualDriveFragment::class.java.simpleName}onResume ~~~~~~~~~~~~~~~~~~~")
        // A new presenter replaces the old one on every resume. One still attached (a resume
        // with no stop before it) is detached first. The new one is attached here and detached
        // in onStop.
        presenter?.onDetach()
        setPresenter(ManualDrivePresenterImpl(this))
        presenter!!.onAttach()
    }

    override fun onStop() {
        LogUtils.log(Log.DEBUG, "S~~~~~~~~~~~~~~~~~~~${ManualDriveFragment::class.java.simpleName}onStop ~~~~~~~~~~~~~~~~~~~")
        presenter?.onDetach()
        // Cleared so the next resume or onDestroyView does not detach it again.
        presenter = null
        super.onStop()
    }

    override fun onDestroyView() {
        LogUtils.log(Log.DEBUG, "S~~~~~~~~~~~~~~~~~~~${ManualDriveFragment::class.java.simpleName}onDestroyView ~~~~~~~~~~~~~~~~~~~")
        // onStop has already detached and cleared the presenter, so this finds none.
        presenter?.onDetach()
        super.onDestroyView()
    }

    /**
     * MARK: ManualDriveView
     */

    override fun setPresenter(presenter: ManualDriveContract.ManualDrivePresenter) {
        this.presenter = presenter
    }

    override fun returnHandleToCenter() {
        joystickView.returnToCenter()
    }

    override fun resetTiltSwitch() {
        tilt_switch.isChecked = false
    }

    override fun setAllArrowsColor(@ColorRes color: Int) {
        // Each arrow's colour is resolved from its own view context, so unlike the single-arrow
        // setters this does not skip when the fragment has no context.
        arrayOf(
            top_arrow,
            bottom_arrow,
            right_arrow,
            left_arrow,
        ).forEach { i ->
            i.setColorFilter(ContextCompat.getColor(i.context, color))
        }
    }

    override fun setLeftArrowColor(@ColorRes color: Int) {
        context?.let {
            left_arrow.setColorFilter(ContextCompat.getColor(it, color))
        }
    }

    override fun setTopArrowColor(@ColorRes color: Int) {
        context?.let {
            top_arrow!!.setColorFilter(ContextCompat.getColor(it, color))
        }
    }

    override fun setRightArrowColor(@ColorRes color: Int) {
        context?.let {
            right_arrow.setColorFilter(ContextCompat.getColor(it, color))
        }
    }

    override fun setBottomArrowColor(@ColorRes color: Int) {
        context?.let {
            bottom_arrow!!.setColorFilter(ContextCompat.getColor(it, color))
        }
    }

    override fun setJoystickBackground(@DrawableRes drawableId: Int) {
        // Null-checked view, so a call after the view is gone does nothing; the two setters below
        // follow the same rule.
        joystick_content?.let {
            it.background =
                ResourcesCompat.getDrawable(resources, drawableId, null)
        }
    }

    override fun setHeadLightIntensity(headLightIntensity: Int) {
        headlights_seekbar?.let {
            it.progress = headLightIntensity
        }
    }

    override fun showHeadLightIntensity(isVisible: Boolean) {
        headlights_main_container?.apply {
            this.setVisibleAnimated(isVisible)
        }
    }

    // Input runs from -100 to 100 per axis: left drives X and right drives Y. Any value outside
    // that range drops the whole call and leaves the handle where it is.
    override fun setJoystickPosition(left: Float, right: Float) {
        val maxValue = 100

        with(joystickView) {
            if (left < -maxValue || left > maxValue || right < -maxValue || right > maxValue)
                return

            // Scale the -100..100 input onto the joystick's travel
            val centerX = this.centerX
            val centerY = this.centerY
            // With centerX 200 and left 50, touchX becomes 100. With centerY 200 and right -20,
            // touchY becomes -40.
            touchX = (centerX * left) / maxValue
            touchY = (centerY * right) / maxValue

            // Squares compare size regardless of sign. Here 10000 > 1600 zeroes touchY. On a tie,
            // touchX is the one zeroed.
            val tiltX = touchX * touchX
            val tiltY = touchY * touchY

            if (moveOnAxisOnly) {
                if (tiltX > tiltY) {
                    touchY = 0f
                } else {
                    touchX = 0f
                }
            }

            // Recomputes the handle from touchX and touchY, then invalidate asks for a redraw.
            this.updatePosition()
            this@with.invalidate()
        }
    }

    override fun vibrate() {
        mVibrator?.let {
            // API 26 and up takes a VibrationEffect; both branches give one 200 ms pulse.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.vibrate(
                    VibrationEffect.createOneShot(
                        200L, VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                // Deprecated in API 26
                it.vibrate(
                    200L
                )
            }
        }
    }

    // Turns on tilt mode: accelerometer events start reaching the presenter at normal delay and
    // the joystick stops taking touch.
    override fun setJoystickTouchDisabled() {
        mSensorManager?.registerListener(
            sensorListener, mSensorManager?.getDefaultSensor(
                Sensor.TYPE_ACCELEROMETER
            ), SensorManager.SENSOR_DELAY_NORMAL
        )
        joystickView.touchEnabled = false
    }

    // Undoes tilt mode: sensor events stop, touch comes back and any running vibration is
    // cancelled.
    override fun setJoystickTouchEnabled() {
        mSensorManager?.unregisterListener(sensorListener)
        joystickView!!.touchEnabled = true
        mVibrator?.cancel()
    }

    override fun showLoader(show: Boolean) {
        // Returns early when the loader view is absent, such as before the view is created or
        // after it is destroyed.
        manual_drive_loader_container ?: return

        super.showLoader(
            show,
            mainView = manual_drive_main_container,
            loaderView = manual_drive_loader_container,
            loaderViewId = R.id.manual_drive_loader_container,
            bundle = Bundle().apply {
                this.putBoolean("SHOW_INIT", true)
            }
        )
    }

    override fun switchFragment() {
        // The parent activity is asked to show WelcomeFragment in place of this screen.
        setParentActivityCurrentFragment(WelcomeFragment::class.java)
    }
}
