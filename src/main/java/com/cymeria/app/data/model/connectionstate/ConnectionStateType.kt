/*
 * Links each connection-history stage to the BaseConnectionState subclass that
 * ConnectionStateManager creates and compares against when the stage changes.
 */
package com.cymeria.app.data.model.connectionstate

import com.cymeria.app.data.model.connectionstate.connectiontstateypes.FirstConnectionState
import com.cymeria.app.data.model.connectionstate.connectiontstateypes.OneTimeBLEConnectionState
import com.cymeria.app.data.model.connectionstate.connectiontstateypes.SecondConnectionState

enum class ConnectionStateType(val c: Class<*>) {
    FIRST_TIME(FirstConnectionState::class.java),
    SECOND_TIME(SecondConnectionState::class.java),
    ONE_TIME_BLE(OneTimeBLEConnectionState::class.java);
    /**
     * The type is nullable, but the getter always returns c, which cannot be null.
     */
    val manager: Class<*>?
        get() = c
}
