/*
 * Unlinked robot content carrying drawable and string resource ids for a newly found power supply.
 */
package app.robot.state

import com.cymeria.app.R

class NewMotorUnitContent(
        var robotImage: Int = R.drawable.power_supply_ble,
        serialNumber: String = "",
        var description: Int?,
        var bleSignalImage: Int = R.drawable.ic_ble_signal_green): RobotContent {

    override val isLinked: Boolean = false
}
