/*
 * Presenter contract for the free motor unit screen: device binding, clicks and teardown.
 */
package app.setup.robot.lookup

import com.cymeria.app.data.model.BleRobotScanResult

interface FreeMotorUnitPresenter {

    fun onMyRobotClicked()
    fun onRobotNotRecognized()

    fun bindDevice(device: BleRobotScanResult)
    fun attachView(view: FreeMotorUnitView)

    fun onDetach()
}
