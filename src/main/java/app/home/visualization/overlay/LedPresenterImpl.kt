/*
 * Turns LED settings screen events into writes of the robot's LED configuration through
 * RobotRepository. Each handler clones the stored Led, changes some fields and passes the result
 * to writeLed. Enable changes and mode selections are also reported to analytics. The view field
 * is set by LedSettingsFragment and cleared by onDetach, and onModeChanged does nothing while it
 * is null.
 */
package app.home.visualization.overlay

import app.analytics.screen.Action
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet.FullRobotMetaDataSet
import app.analytics.screen.Screen
import app.bootstrap.FeatureProvider
import com.cymeria.app.R
import com.cymeria.app.data.model.robot.Led
import com.cymeria.app.data.source.robot.RobotRepository

class LedPresenterImpl: LedPresenter {

    var view:LedView?=null
    override fun onBrightnessChanged(brightness: Int) {
        val led = RobotRepository.getInstance().robot.configuration.led.clone() as Led
        // Moving the slider also switches the LED on, even when it was disabled before.
        led.isEnabled = true
        led.intensity = brightness.toByte()
        RobotRepository.getInstance().writeLed(led)
    }

    override fun onEnableChanged(isEnable: Boolean) {
        AnalyticsManager.instance.trackEventWithMetaSet(
            Screen.EnableLed(),
            if (isEnable) "on" else "off",
            Action.Click(), FullRobotMetaDataSet()
        )
        val led = RobotRepository.getInstance().robot.configuration.led.clone() as Led
        led.isEnabled = isEnable
        RobotRepository.getInstance().writeLed(led)

    }

    override fun onModeChanged(brightness: Int, isEnable: Boolean) {
        view?:return
        val led = RobotRepository.getInstance().robot.configuration.led.clone() as Led
        led.isEnabled = isEnable
        // Without the smart LED feature the fragment hides the brightness slider, so intensity is
        // set to 100 here instead.
        if(!FeatureProvider.isSmartLedEnabled()){
            led.intensity=100
        }
        if (isEnable) {
            led.isEnabled = true
            // The brightness argument is the checked radio button id from RadioGroupListener; an
            // id matching none of the three buttons keeps the mode of the clone.
            when (brightness) {
                R.id.check_box_blinking -> {
                    led.mode = 1
                }
                R.id.check_box_disco -> {
                    led.mode = 3
                }
                R.id.led_check_box_always_on -> {
                    led.mode = 2
                }
            }
            // Maps mode 2 to Constant, 1 to Blinking and 3 to Disco for analytics; any other mode
            // sends no event.
            when (led.mode) {
                2.toByte() -> {
                    Screen.Constant()
                }
                1.toByte() -> {
                    Screen.Blinking()
                }
                3.toByte() -> {
                    Screen.Disco()
                }
                else -> null
            }?.let {
                AnalyticsManager.instance.trackEventWithMetaSet(
                    it,
                    null, Action.Click(), FullRobotMetaDataSet()
                )
            }
        }

        // A radio button reported as unchecked leads to no write, so only a checked selection
        // reaches the robot.
        if (isEnable) {
            RobotRepository.getInstance().writeLed(led)
        }
    }

    override fun onDetach() {
        view=null
    }
}
