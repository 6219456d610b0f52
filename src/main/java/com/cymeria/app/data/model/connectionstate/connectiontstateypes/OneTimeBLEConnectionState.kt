/*
 * On construction, switches the connection to Bluetooth and only logs the outcome, writing no
 * preference flags. The subscription goes into the base class's disposable set, so dispose()
 * cancels it.
 */
package com.cymeria.app.data.model.connectionstate.connectiontstateypes

import com.cymeria.app.data.model.CommunicationType
import com.cymeria.app.data.model.connectionstate.ConnectionStateManager
import com.cymeria.app.data.model.connectionstate.connectiontstateypes.base.BaseConnectionState
import app.util.logError
import app.util.logInfo

class OneTimeBLEConnectionState : BaseConnectionState() {

  init {
    ConnectionStateManager
      .changeConnection(CommunicationType.BLUETOOTH)
      .subscribe(
        {
          logInfo("Finish successfully change oo OneTimeBLEConnectionState")
        },
        {
          logError("Failed to change to Firs Time Connection")
        }
      )
      .addDisposable()
  }
}
