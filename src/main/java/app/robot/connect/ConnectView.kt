package app.robot.connect

import app.setup.scanqr.PermissionSnackbarPrompt
import com.cymeria.app.data.remote.server.response.RobotData

/**
 * Screen operations driven by the presenter. Unit? results are null when the host is absent.
 */
interface ConnectView {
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
   * False means a prompt or request is pending, or the activity finished.
   */
  fun ensureBluetoothEnabled(): Boolean
  fun showGeneralError()
}
