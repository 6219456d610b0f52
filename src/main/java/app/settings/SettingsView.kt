/*
 * Lists what a settings presenter can ask of its screen: opening sub-screens or activities,
 * showing the Bluetooth switch dialog, and supplying the list of rows.
 */
package app.settings

interface SettingsView {
    fun showMainMenu()
    fun showNetworkScreen()
    fun showBluetoothSwitchDialog()
    fun showRemindersScreen()
    fun showProfileScreen()
    fun showDeviceScreen()
    fun openCalibrationTutorial()
    fun showHomeToolbar()
    fun showScheduleScreen()
    fun showConnectionScreen(connectionType: Boolean)
    fun showAccountScreen()
    fun openTerms()
    fun setSettings(settings: List<SettingModel>)
    fun showAboutScreen()
    fun resetView()
    fun clearPendingState()
}
