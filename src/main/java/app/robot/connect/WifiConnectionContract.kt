/*
 * Declares the callbacks the fragment forwards to the connection presenter: retries, system
 * results, animation end and detach.
 */
package app.robot.connect

import app.scan.PermissionState

interface WifiConnectionContract {
  fun onTryAgain()
  fun onActivityResultReceived()
  fun onPermissionResult(requestCode: Int, permissionState: PermissionState)
  fun onConnectedAnimationFinished()
  fun onDetach()
}
