/*
 * Follows every value pushed on the manager's communication-type relay. Each type is first applied
 * through changeConnection and then re-emitted, so the subscriber can mark that type as the
 * permanent connection in preferences and clear the other flag. The chain is subscribed on the IO
 * scheduler and kept in the base disposable set until dispose().
 */
package com.cymeria.app.data.model.connectionstate.connectiontstateypes

import com.cymeria.app.data.model.CommunicationType
import com.cymeria.app.data.model.connectionstate.ConnectionStateManager
import com.cymeria.app.data.model.connectionstate.connectiontstateypes.base.BaseConnectionState
import app.util.logError
import app.util.logInfo
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class SecondConnectionState : BaseConnectionState() {

  init {
    ConnectionStateManager.communicationTypeChangeRelay
      .flatMap {
        logInfo("Observing communicationTypeChangeRelay value: $it")
        // changeConnection yields a Completable, so andThen with fromCallable re-emits the same
        // type only after the change succeeds. An error ends the whole stream, and later relay
        // values are not observed.
        ConnectionStateManager.changeConnection(it).andThen(Observable.fromCallable { it })
      }
      .subscribeOn(Schedulers.io())
      .subscribe(
        {
          logInfo("Finish successfully change to SecondConnectionSate : $it")
          onCommunicationTypeChange(it)
        },
        {
          logError("Failed to change to SecondConnectionSate")
        }
      )
      .addDisposable()
  }

  private fun changeToPermanentBLEConnection() {
    changeBLEPermanentConnectionValue(true)
    changeCloudPermanentConnectionValue(false)
  }

  private fun changeToPermanentCloudConnection() {
    changeCloudPermanentConnectionValue(true)
    changeBLEPermanentConnectionValue(false)
  }

  /**
   * BLUETOOTH writes BLE true and cloud false, and CLOUD does the reverse, so after a handled
   * change exactly one of the two flags is true.
   */
  private fun onCommunicationTypeChange(communicationType: CommunicationType) {
    when (communicationType) {
      CommunicationType.BLUETOOTH -> {
        changeToPermanentBLEConnection()
      }
      CommunicationType.CLOUD -> {
        changeToPermanentCloudConnection()
      }
    }
  }

  override fun resetAll() {
    // N/A
  }

}
