package app.cleaning.mode

import app.scan.PermissionCallback
import app.analytics.screen.Action as Action2
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsMetaDataSet
import app.analytics.screen.Screen
import com.cymeria.app.data.source.robot.RobotRepository

/**
 * Runs when the user confirms turning the robot off. Nothing happens if no presenter exists or the
 * user declines.
 */
internal class RobotTurnOffPresenter(private val owner: CleanModeFragment) : PermissionCallback {
    override fun onAccepted() {
        val presenter = owner.presenter
        if (presenter != null) {
            AnalyticsManager.instance.trackEventWithMetaSet(Screen.StopCleaning(),
                                                                 null, Action2.Click(), AnalyticsMetaDataSet.FullRobotMetaDataSet())
            RobotRepository.getInstance().commandTurnOffRobot()

            // Right after the command is sent, without waiting for any reply, the stop button is
            // disabled (setLoading) and shows its progress (setButtonEnabled).
            presenter.view?.setLoading(false)
            presenter.view?.setButtonEnabled(true)
        }

    }

    override fun onRejected() {}
}
