/*
 * Handles the stop dialog's answer: accepting sets the stop button to loading and sends the
 * turn-off command; rejecting does nothing.
 */
package app.welcome.loader

import app.scan.PermissionCallback
import com.cymeria.app.data.source.robot.RobotRepository

class StopConfirmListener(private val fragment: LoaderFragment) : PermissionCallback {
    override fun onAccepted() {
        fragment.presenter.view?.setLoading(true)
        RobotRepository.getInstance().commandTurnOffRobot()
    }

    override fun onRejected() {}
}
