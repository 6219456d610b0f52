/*
 * On construction, switches the connection to Bluetooth and, once that switch completes, sets both
 * permanent-connection preference flags to false; a failed switch is only logged and leaves the
 * flags untouched.
 */
package com.cymeria.app.data.model.connectionstate.connectiontstateypes

import com.cymeria.app.data.model.CommunicationType
import com.cymeria.app.data.model.connectionstate.ConnectionStateManager
import com.cymeria.app.data.model.connectionstate.connectiontstateypes.base.BaseConnectionState
import app.util.logError
import app.util.logInfo

class FirstConnectionState : BaseConnectionState() {

  init {
    ConnectionStateManager
      .changeConnection(CommunicationType.BLUETOOTH)
      .subscribe(
        {
          logInfo("Finish change successfully to First Connection BLE")
          // This runs only on successful completion, never on the error path.
          changePrefsFirstTime()
        },
        {
          logError("Failed to change to First Time Connection")
        }
      )
      .addDisposable()
  }

  private fun changePrefsFirstTime() {
    changeBLEPermanentConnectionValue(false)
    changeCloudPermanentConnectionValue(false)

  }
}
