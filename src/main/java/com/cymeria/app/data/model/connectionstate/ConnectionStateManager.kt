/*
 * Keeps one process-wide record of the communication type, its RobotCommunication and the
 * connection-history state. On first access it reads two saved flags to pick SecondConnectionState
 * or FirstConnectionState, and it posts an initial type request on communicationTypeChangeRelay.
 * changeCommunicationType only posts such requests; the actual swap happens in changeConnection,
 * which releases the old transport and builds a new one from the type's manager class. isFromInit
 * stays true until the first changeConnection runs and blocks the BLE-to-cloud signal until then.
 */
package com.cymeria.app.data.model.connectionstate

import com.cymeria.app.data.NoNetworkAccessObserver
import com.cymeria.app.data.model.CommunicationType
import com.cymeria.app.data.model.connectionstate.connectiontstateypes.FirstConnectionState
import com.cymeria.app.data.model.connectionstate.connectiontstateypes.OneTimeBLEConnectionState
import com.cymeria.app.data.model.connectionstate.connectiontstateypes.SecondConnectionState
import com.cymeria.app.data.model.connectionstate.connectiontstateypes.base.BaseConnectionState
import com.cymeria.app.data.remote.robotnetwork.RobotCommunication
import com.cymeria.app.data.remote.robotnetwork.ble.BleRobotCommunicationManager
import app.bootstrap.prefs.AppPreferences
import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsUserProperty
import app.util.logInfo
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject
import com.jakewharton.rxrelay2.BehaviorRelay

object ConnectionStateManager: ConnectionStateIntercator {

    /**
     * A BehaviorRelay replays the latest requested type to late subscribers, so the request made
     * during init still reaches them.
     */
    val communicationTypeChangeRelay = BehaviorRelay.create<CommunicationType>()
    override var communicationType: CommunicationType = CommunicationType.BLUETOOTH
    override var switchBleToCloud: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()
    /**
     * Starts as the BLE transport to match the BLUETOOTH default; changeConnection replaces it.
     */
    override var robotCommunication: RobotCommunication = BleRobotCommunicationManager()
    var communicationState: BaseConnectionState
    var isFromInit: Boolean = false
    init {
        logInfo("Init ConnectionStateManager")
        val isCloudForeverConnected = AppPreferences.instance.preferences.getBoolean("CLOUD_PERMANENT_CONNECTED_KEY", false)
        val isBLEForeverConnected = AppPreferences.instance.preferences.getBoolean("BLE_PERMANENT_CONNECTED_KEY", false)
        isFromInit = true
        // Captured before the when; at this point it is still BLUETOOTH, so the BLE branch
        // re-requests the default type.
        val cType = communicationType
        communicationState = when {
            isCloudForeverConnected -> {
                val state = SecondConnectionState()
                // Only posts the request; communicationType stays BLUETOOTH until a
                // changeConnection call applies it.
                changeCommunicationType(CommunicationType.CLOUD)
                state
            }
            isBLEForeverConnected -> {
                val state = SecondConnectionState()
                changeCommunicationType(cType)
                state
            }
            else                    -> FirstConnectionState()
        }
        // Reports communicationType as it stands after the when, which is still BLUETOOTH because
        // posting on the relay does not change it.
        AnalyticsManager.instance.trackUserProperty(
            AnalyticsUserProperty.ConnectionTypeProperty(communicationType.typeName)
        )
        logInfo("communicationState first time is: ${communicationState.javaClass.simpleName} ")
    }

    fun changeConnection(
        type: CommunicationType
    ): Completable {
        // Nothing runs until the Completable is subscribed, and the work runs on whichever
        // scheduler the subscriber uses.
        return Completable.fromAction {
            logInfo("changeConnection before: $communicationType to $type part 1")
            // A request for the type already in use only clears isFromInit and keeps the existing
            // connection.
            if (communicationType == type) {
                isFromInit = false
                return@fromAction
            }
            // Has to run before communicationType is overwritten, because it compares the old type
            // with the new one.
            sendTimeZone(communicationType, type)
            isFromInit = false
            robotCommunication.releaseConnection()
            communicationType = type
            // Builds the new transport by reflection, which needs a no-argument constructor; the
            // cast throws if the class is not a RobotCommunication.
            robotCommunication = communicationType.manager.newInstance() as RobotCommunication

            AnalyticsManager.instance.trackUserProperty(
                    AnalyticsUserProperty.ConnectionTypeProperty(type.typeName)

            )
            logInfo("changeConnection part 2: $communicationType" )
        }
    }

    /**
     * Emits true only for a BLUETOOTH-to-CLOUD change made after the first changeConnection. That
     * first call still sees isFromInit true, because it is cleared after this check, so it emits
     * nothing; a CLOUD-to-BLUETOOTH change never emits.
     */
    private fun sendTimeZone(previousCommunicationType: CommunicationType, communicationType: CommunicationType) {
        if (previousCommunicationType == CommunicationType.BLUETOOTH && communicationType == CommunicationType.CLOUD) {
            if (!isFromInit) {
                switchBleToCloud.onNext(true)
            }
        }
    }

    override fun changeCommunicationType(communicationType: CommunicationType) {
        communicationTypeChangeRelay.accept(communicationType)
    }

    override fun changeConnectionType(state: ConnectionStateType) {
        logInfo("changeConnectionType ${communicationState.javaClass} to $state")
        // Compares the class of the current state with the target class; a match returns early, so
        // the current state is not disposed.
        if (communicationState.javaClass == state.manager) {
            return
        }
        communicationState.dispose()
        // Builds the state by reflection, so every state class needs a no-argument constructor.
        communicationState = state.manager?.newInstance() as BaseConnectionState
        // NoNetworkAccessObserver is disposed only when BLE is the active type at the moment the
        // state changes.
        if (isBLECommunicationType()) {
            NoNetworkAccessObserver.dispose()
        }
    }

    override fun isBLECommunicationType(): Boolean = communicationType == CommunicationType.BLUETOOTH
    override fun isCloudCommunicationType(): Boolean = communicationType == CommunicationType.CLOUD
    override fun isFirstTimeConnection(): Boolean = communicationState is FirstConnectionState
    override fun isOneTimeBLEConnection(): Boolean = communicationState is OneTimeBLEConnectionState
    override fun isSecondTimeConnection(): Boolean = communicationState is SecondConnectionState

}
