/*
 * Picks the loader screen's texts from the init flag, the welcome-state comparison, the robot
 * state and the cleaning cycle's progress. updateView is the single entry point: the fragment
 * calls it once after attaching, and EventBus events with ids 23 or 55 call it again. Each branch
 * first resets cleaning mode, then sets the texts for one case. A robot state other than 0 or 1
 * leaves the earlier texts in place.
 */
package app.welcome.loader

import app.bootstrap.events.SelectableItem
import app.bootstrap.prefs.AppPreferences
import app.home.welcome.states.StateIdGenerator
import app.home.welcome.states.WelcomeScreenState
import com.cymeria.app.R
import com.cymeria.app.data.source.robot.RobotRepository
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

class LoaderPresenter {
    var view: LoaderView? = null
    var showInit = false

    fun updateView() {
        // Cleaning mode is reset on each update, so only the cleaning branch below shows the
        // cleaning title.
        view?.setCleaningMode(false)
        // The init flag wins over every robot state and sets no subtitle.
        if (showInit) {
            view?.setTitle(R.string.init_or_mapping_robot_process_text)
            view?.setBottomText(R.string.init_or_mapping_robot_process_bottom_text)
            return
        }
        // A GREATER comparison means remapping or cleaning, chosen by progress; the plain mapping
        // branch below is skipped.
        if (StateIdGenerator.currentComparison() == WelcomeScreenState.Comparison.GREATER) {
            val robotState = RobotRepository.getInstance().robot.information.robotState
            if (robotState.state.toInt() == 1 || robotState.state.toInt() == 0) {
                val cycleInfo = RobotRepository.getInstance().robot.configuration.cycleInfo
                val progress = cycleInfo.calculateCompletePercent()
                // Progress from 40 to 80 inclusive counts as remapping, e.g. 50; values such as 30
                // or 85 show the cleaning texts.
                if (40 <= progress && progress <= 80) {
                    view?.setTitle(R.string.remapping_title)
                    view?.setSubtitle(R.string.it_should_take_a_few_minutes)
                    view?.setBottomText(R.string.remapping_process_bottom_text)
                } else {
                    view?.setCleaningMode(true)
                    view?.setTitle(R.string.cleaning_now)
                    view?.setSubtitle(R.string.verifying_pool_data)
                    view?.setBottomText(R.string.mapping_process_subtitle)
                }
            }
            return
        }
        val robotState = RobotRepository.getInstance().robot.information.robotState
        if (robotState.state.toInt() == 1 || robotState.state.toInt() == 0) {
            // The map timestamp is overwritten with the current time on each update that reaches
            // this branch.
            AppPreferences.getInstance().setMapTimeStamp(Calendar.getInstance().timeInMillis)
            view?.setTitle(R.string.mapping_process_text)
            view?.setSubtitle(R.string.mapping_process_subtitle)
            view?.setBottomText(R.string.mapping_process_bottom_text)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRobotEvent(robotEvent: SelectableItem) {
        // only these event ids change what the loader shows
        if (robotEvent.id == 23 || robotEvent.id == 55) {
            if (view == null) return
            updateView()
        }
    }
}
