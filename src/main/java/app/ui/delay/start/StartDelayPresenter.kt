/*
 * Handles the start-at-a-time delay: startDelay writes an enabled program with triggeredBy 0,
 * configureTimePicker fills the picker from the program or the robot clock, and
 * updateViewVisibility swaps the cancel button with the estimate time. Robot event 44 refreshes
 * visibility, and event 33 also reloads a cloned program and the picker. The view is cast to
 * AdvancedDelayFragment.
 */
package app.ui.delay.start

import android.view.View
import app.bootstrap.TranslationManager
import app.bootstrap.events.SelectableItem
import app.ui.delay.DelayFragment
import app.ui.util.currentRobotCalendar
import com.cymeria.app.R
import com.cymeria.app.data.model.Time
import com.cymeria.app.data.model.robot.DelayProgram
import com.cymeria.app.data.model.robot.NewCleanMode
import com.cymeria.app.data.source.robot.RobotRepository
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

class StartDelayPresenter {
    @JvmField var view: StartDelayView? = null
    /**
     * A blank program until event 33 loads a clone of the robot's.
     */
    @JvmField var delayProgram: DelayProgram = DelayProgram()

    fun startDelay(start: Time, cleanMode: NewCleanMode) {
        delayProgram.time = start.clone() as Time
        delayProgram.cleanMode = cleanMode
        // triggeredBy 0 marks a start-time delay, unlike the 1 to 3 hours the regular tab writes.
        delayProgram.setTriggeredBy(0)
        delayProgram.isEnabled = true
        RobotRepository.getInstance().writeDelaySettings(delayProgram)
        updateViewVisibility()
        // The snackbar with the remaining time shows only when the fragment has a parent, which
        // must be a DelayFragment.
        view?.let { startTimePickerView ->
            if ((startTimePickerView as AdvancedDelayFragment).parentFragment != null) {
                (startTimePickerView.parentFragment as DelayFragment).showSnackBarView(TranslationManager.getInstance().formatTranslated(R.string.delay_was_started_time_android, delayProgram.remainingTime))
            }
        }
    }

    fun configureTimePicker() {
        // With no delay set, the picker starts one minute past the robot's clock, so 10:59 becomes
        // 11:00, with the robot's current clean mode.
        if (delayProgram.triggeredBy == 0.toByte() && !delayProgram.isEnabled) {
            delayProgram.cleanMode = RobotRepository.getInstance().robot.configuration.cleanMode
            val calendar = currentRobotCalendar()

            calendar.add(Calendar.MINUTE, 1)
            view?.let { startTimePickerView -> (startTimePickerView as AdvancedDelayFragment).setStartTime(calendar, delayProgram.cleanMode) }
        } else {
            // Otherwise the picker shows the stored start time and clean mode.
            val calendar = Calendar.getInstance()

            calendar.time = delayProgram.time.date
            view?.let { startTimePickerView -> (startTimePickerView as AdvancedDelayFragment).setStartTime(calendar, delayProgram.cleanMode) }
        }
    }

    fun updateViewVisibility() {
        // Cancel is shown, and the estimate hidden, only while the program is enabled and pws
        // state is not 1.
        view?.let { startTimePickerView ->
            val isRobotInfoAboutToStart = delayProgram.isEnabled && RobotRepository.getInstance().robot.information.pwsState.state.toInt() != 1
            (startTimePickerView as AdvancedDelayFragment).cancelButton.setVisibility(if (isRobotInfoAboutToStart) View.VISIBLE else View.GONE)
            startTimePickerView.estimateTime.setVisibility(if (isRobotInfoAboutToStart) View.GONE else View.VISIBLE)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRobotEvent(robotEvent: SelectableItem) {
        if (view == null) {
            // Events that arrive after the view is gone unregister the presenter.
            EventBus.getDefault().unregister(this)
        } else {
            when (robotEvent.id) {
                44 -> updateViewVisibility()
                33 -> {
                    delayProgram = RobotRepository.getInstance().robot.configuration.delayProgram.clone() as DelayProgram
                    configureTimePicker()
                    updateViewVisibility()
                }
            }
        }
    }
}
