/*
 * Linked robot content holding server robot data and its serial.
 */
package app.robot.state

import com.cymeria.app.data.remote.server.response.RobotData

class RobotDataContent(var robotData: RobotData?, val serial: String?): RobotContent {
    override val isLinked: Boolean = true
}
