/*
 * Lists the screen operations a connection presenter can call; BleScanFragment implements them.
 * The default methods are aliases that only forward to those operations, so several names share
 * one behaviour. For example, showConnectionSucceed plays the success path of
 * showConnectedAnimation, and hideLoading and showNetworkMismatch both open the settings screen
 * with the same arguments.
 */
package app.robot.connect

import app.setup.scanqr.PermissionSnackbarPrompt
import com.cymeria.app.data.remote.server.response.RobotData

interface ConnectView {
  /**
   * Navigation methods returning Unit? yield null in BleScanFragment when no host is attached.
   */
  fun openFirstScreen(): Unit?
  fun openSecondScreen(): Unit?
  fun openSettingsScreen(settingsFromInsideTheApp: Boolean, isSameNetwork: Boolean)
  fun openWrongRobotScreen(serialNumber: String, robotData: RobotData?)
  fun playConnectedAnimation()
  fun isNetworkAvailable(networkName: String): Boolean
  fun showConnectedAnimation(success: Boolean)
  fun showConnectionError()
  fun goBack(): Unit?
  fun showFoundRobotTitle()
  fun showPermissionSnackBar(permissionResponseSnackBar: PermissionSnackbarPrompt)
  fun resetAndNavigateToBluetooth(): Unit?
  fun navigateToNextSetupStep()
  /**
   * In BleScanFragment, true only when every prerequisite is met; false means a request or prompt
   * was started or the activity was finished.
   */
  fun ensureBluetoothEnabled(): Boolean
  fun showGeneralError()

  // The presenter and its consumers name the screen operations above as follows.
  fun shouldSwitchToBle(): Boolean = ensureBluetoothEnabled()
  fun showPermissionPrompt(prompt: PermissionSnackbarPrompt) = showPermissionSnackBar(prompt)
  fun isSameNetwork(networkName: String): Boolean = isNetworkAvailable(networkName)
  fun onBleConnected() = showFoundRobotTitle()
  fun showRobotConnected() = playConnectedAnimation()
  fun showConnectionSucceed() = showConnectedAnimation(true)
  fun showConnectionFailed() = showConnectionError()
  fun showPelroZa(serialNumber: String, robotData: RobotData?) = openWrongRobotScreen(serialNumber, robotData)
  fun hideLoading(settingsFromInsideTheApp: Boolean, isSameNetwork: Boolean) = openSettingsScreen(settingsFromInsideTheApp, isSameNetwork)
  fun showNetworkMismatch(settingsFromInsideTheApp: Boolean, isSameNetwork: Boolean) = openSettingsScreen(settingsFromInsideTheApp, isSameNetwork)
  /**
   * Fixes settingsFromInsideTheApp to false.
   */
  fun showFirstTimeScreen(isSameNetwork: Boolean) = openSettingsScreen(false, isSameNetwork)
  /**
   * Both this and showNotConnected pass false for both flags.
   */
  fun showWifiNotConnected() = openSettingsScreen(false, false)
  fun showNotConnected() = openSettingsScreen(false, false)
  fun showNextStep() = navigateToNextSetupStep()
  fun showRobotReady() = navigateToNextSetupStep()
  fun showNameRobot() = navigateToNextSetupStep()
}
