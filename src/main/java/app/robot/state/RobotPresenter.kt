/*
 * Presenter contract for the robot state screen: inputs, view attachment and action clicks.
 */
package app.robot.state

import com.cymeria.app.data.remote.server.response.RobotData

interface RobotPresenter {

    fun onActionClicked()
    fun setSerial(serial: String?)
    fun setRobotData(robotData: RobotData)
    fun attachView(view: RobotView)
}
