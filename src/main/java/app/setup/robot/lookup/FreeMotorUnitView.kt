/*
 * Screen operations the free motor unit presenter drives: showing the scanned unit's image, text
 * and signal, navigation, and progress or failure dialogs.
 */
package app.setup.robot.lookup

import com.cymeria.app.data.model.BleRobotScanResult

interface FreeMotorUnitView {

    fun openMyRobot()

    fun showMotorUnitImage(url: String?)
    fun showDescription(description: String?)

    fun showRssiIcon(rssiIcon: Int)
    fun showSerialNumber(serialNumber: String?)

    fun openNotRecognized(device: BleRobotScanResult?)

    fun showUpdateFailed()
    fun showProgress(show: Boolean)
}
