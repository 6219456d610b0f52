/*
 * Decides which welcome screen to show from the robot's current information and pushes that choice
 * to the attached view. attachView must come first: it stores the view, registers for bus events
 * and tracks a one-off impression, while onDetach unregisters and drops the view.
 * updateWelcomeScreen runs on resume and on selected robot events. It builds a state key, looks up
 * the matching screen state, and remembers the last one so unchanged state does not rebuild the
 * view.
 */
package app.ui.welcome

import app.analytics.screen.Action as Action2
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.Screen
import app.bootstrap.events.SelectableItem
import app.bootstrap.prefs.AppPreferences
import app.home.welcome.states.IdleRobotState
import app.home.welcome.states.StateIdGenerator
import app.home.welcome.states.WelcomeScreenState
import com.cymeria.app.data.source.robot.RobotRepository
import app.logging.AwsLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.concurrent.TimeUnit

class WelcomePresenterImpl : WelcomePresenter {

    private var view: WelcomeView? = null
    private var currentWelcomeScreen: WelcomeScreenState? = null

    override fun attachView(view: WelcomeView) {
        this.view = view
        EventBus.getDefault().register(this)
        // The flag defaults to true, so the impression is tracked only until the flag is written
        // false right after.
        if (AppPreferences.instance.preferences.getBoolean("first_time_in_welcome", true)) {
            AnalyticsManager.instance.trackEventWithMetaSet(Screen.Welcome(), "first_time",
                    Action2.Impression(), AnalyticsMetaDataSet.FullRobotMetaDataSet())
            AppPreferences.instance.preferences.edit().putBoolean("first_time_in_welcome", false).apply()
        }
    }

    override fun onResume() {
        // Force state refresh
        currentWelcomeScreen = null
        updateWelcomeScreen()
    }

    override fun updateWelcomeScreen() {
        val isConnectedToSmartVision = RobotRepository.getInstance().robot.information.isSmartVision
        val pwsState = RobotRepository.getInstance().robot.information.pwsState.state
        val state = RobotRepository.getInstance().robot.information.robotState.state
        val comparison = StateIdGenerator.currentComparison()
        // Case by case on the Comparison ordering: with the preference off the result is false;
        // below GREATER it is true; at or above GREATER but at or below ZERO it is false; above
        // ZERO it is true only within one day of the stored mapping time stamp.
        val shouldShowMappingProcess = if (AppPreferences.instance.preferences.getBoolean("should_show_mapping_process", true)) {
            val currentComparison = StateIdGenerator.currentComparison()
            if (currentComparison >= WelcomeScreenState.Comparison.GREATER) {
                if (currentComparison <= WelcomeScreenState.Comparison.ZERO) {
                    false
                } else {
                    // Shown only within one day after the mapping time stamp
                    val ts = AppPreferences.instance.preferences.getLong("mapping_time_stamp", 0)
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = ts
                    cal.add(Calendar.HOUR, TimeUnit.DAYS.toHours(1).toInt())
                    val now = Calendar.getInstance()
                    // A stored 0 means no time stamp was saved, so the result is false.
                    if (ts == 0L) {
                        false
                    } else {
                        // Example: stamped at 10:00, the deadline is 10:00 the next day; at 09:59
                        // this yields true, and from 10:00 on the preference is cleared so later
                        // calls go straight to false.
                        if (cal.compareTo(now) <= 0) {
                            AppPreferences.instance.setShouldShowMappingProcess(false)
                            false
                        } else {
                            true
                        }
                    }
                }
            } else {
                true
            }
        } else {
            false
        }


        val welcomeKey = StateIdGenerator.getStateKey(isConnectedToSmartVision, pwsState, state, comparison, shouldShowMappingProcess)
        var welcomeScreen: WelcomeScreenState? = StateIdGenerator.screenStates[welcomeKey]
        // Keys without a registered screen fall back to the idle state instead of leaving the view
        // unchanged.
        if (welcomeScreen == null) {
            AwsLogger.e(StateIdGenerator.TAG, "welcome screen is null key = $welcomeKey")
            welcomeScreen = IdleRobotState()
        }

        AwsLogger.e(StateIdGenerator.TAG, "welcomeKey = $welcomeKey welcomeScreen = $welcomeScreen")

        val currentScreen = currentWelcomeScreen
        // Equal states are skipped; onResume clears the field first so a resume always sends the
        // screen again.
        if (currentScreen != null && currentScreen == welcomeScreen)
            return
        currentWelcomeScreen = welcomeScreen
        view?.showWelcomeScreen(welcomeScreen.targetClass)
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        view = null
    }

    // Robot event ids that refresh the welcome screen
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRobotEvent(robotEvent: SelectableItem) {
        // Any other id is ignored.
        when (robotEvent.id) {
            23,
            38,
            55 -> updateWelcomeScreen()
        }
    }

}
