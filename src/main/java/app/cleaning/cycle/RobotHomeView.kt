/*
 * The screen contract that `RobotHomePresenter` drives: one method per card or state it can show,
 * hide or open. The presenter calls it only through a nullable reference, and an implementation
 * must be a `NotCleaningFragment`, because `attachView` casts to it.
 */
package app.cleaning.cycle

import com.cymeria.app.data.model.robot.DailyProgram
import com.cymeria.app.data.model.robot.DelayProgram
import com.cymeria.app.data.model.robot.InOutWaterStatus
import com.cymeria.app.data.model.robot.NewCleanMode
import com.cymeria.app.data.model.robot.Temperature

interface RobotHomeView {
    fun showHoldWarning()
    fun showMoreInLastOperation(visible: Boolean)
    fun showLastOperationView()
    fun showOperationInProgress()
    fun showWaitingForPickup()
    fun showIdleState()
    fun showNoOperation()
    fun showLastOperationNotValid()
    fun showWelcomeCalibrationTutorial()
    fun hideProgress()
    fun hideMenu()
    /**
     * `state` is null when the cycle has no translatable filter state.
     */
    fun showLastOperation(dateFormat: String, cleanModeStr: String, drawable: Int, state: String?)
    fun hideOperationView()
    fun hideLastOperationView()
    fun showDailyProgram(cleanModeStr: String, dailyProgram: DailyProgram)
    fun showDelayProgram(cleanModeStr: String, delayProgram: DelayProgram)
    fun showSmartVisionStatus(smartVision: Boolean)
    /**
     * Receives the result of `resolvePickupFeature`, which is null when no setup screen is
     * available.
     */
    fun openOperationScreen(clazz: Class<*>?)
    fun showInWaterStatus(inOutWaterStatus: InOutWaterStatus)
    /**
     * `isBluetooth` is true when the repository's communication type is `BLUETOOTH`.
     */
    fun showTemperature(temperature: Temperature, isBluetooth: Boolean)
    fun showCleanMode(cleanMode: NewCleanMode?, smartVision: Boolean)
    fun showPickupEnabled(enabled: Boolean)
    fun onCycleRefreshed()
}
