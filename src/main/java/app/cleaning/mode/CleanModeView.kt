/*
 * Display operations a clean-mode screen offers its presenter. They cover the mode list and the
 * current or selected mode, loading, power and button state, error, empty and loading
 * placeholders, the serial number, visibility, toggles and the switch.
 */
package app.cleaning.mode

import com.cymeria.app.data.model.robot.NewCleanMode

interface CleanModeView {
    fun resetView()
    fun setChecked(isChecked: Boolean)
    fun setEnabled(isEnabled: Boolean)

    fun showCleanModes(modes: List<NewCleanMode>?)
    fun showTimes(times: Array<Int>)
    fun showCurrentMode(mode: NewCleanMode?)


    fun setLoading(isLoading: Boolean)

    fun setPowerState(isOn: Boolean)
    fun setButtonEnabled(isEnabled: Boolean)

    fun showError()
    fun showEmpty()
    fun showLoading()

    fun showSelectedMode(selectCleanMode: NewCleanMode?)
    fun showSerialNumber(serialNumber: String)
    fun setVisible(isVisible: Boolean)
    fun setToggles(modeSelectionToggle: Boolean, cleaningTips: Boolean)
    fun setSwitch(isActive: Boolean)

    fun showCleaning()
}
