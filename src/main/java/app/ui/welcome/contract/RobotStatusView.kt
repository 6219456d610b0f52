/*
 * Display contract a robot status widget implements, so a presenter can push readings, progress,
 * messages and state flags without touching Android views.
 */
package app.ui.welcome.contract

import com.cymeria.app.data.model.robot.Temperature

interface RobotStatusView {
    fun showTemperature(temperature: Temperature)

    fun showStatusCode(status: String, textColor: Int)

    fun showMessage(text: String)

    fun setProgress(percentage: Int)

    fun setEnabled(enabled: Boolean)

    fun setCharging(charging: Boolean)

    fun setConnected(connected: Boolean?)

    fun setVisible(visible: Boolean)

    fun showTemperatureTutorial()
}
