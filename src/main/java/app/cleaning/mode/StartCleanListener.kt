/*
 * Handles the clean-mode start button: it records an analytics click, then either turns the robot
 * on in the chosen mode or sends a prepared delay program and starts its countdown display.
 */
package app.cleaning.mode

import com.cymeria.app.widget.ProgressButton
import app.analytics.screen.Screen.StartCleaning
import app.analytics.screen.Action.Click
import app.analytics.screen.AnalyticsManager as AnalyticsTracker

class StartCleanListener(val owner: CleanModeFragment): ProgressButton.OnButtonClickListener {
    override fun onButtonClick2() {
        val controller = owner.presenter ?: return

        AnalyticsTracker.instance.trackEventWithMetaSet(StartCleaning(), null, Click())

        // The click is tracked before this check, so presses with no mode selected are still
        // counted.
        val mode = controller.cleanMode ?: return
        val delayState = controller.delayState
        if (!delayState.enabled) {
            controller.view?.setLoading(true)
            controller.robotRepository.writeCleanModeAndTurnOnRobot(true, mode)
        } else {
            val delay = delayState.pendingDelayProgram
            // Only this branch returns early. An enabled delay with no prepared program falls
            // through and disables the view without writing anything.
            if (delay != null) {
                controller.toggleDelay()
                delay.cleanMode = mode
                controller.robotRepository.writeDelaySettings(delay)
                controller.countdownActive = true
                controller.updateRemainingTime()
                return
            }
        }
        controller.view?.setEnabled(false)
        controller.view?.setPowerState(false)
    }
}
