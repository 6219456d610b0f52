/*
 * Per-request reply timeouts; SendPacketManager reads each value as seconds.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile

enum class BleRequestTimeout(val value:Int){
    LOW(2),
    LOW_MEDIUM(3),
    MEDIUM(4),
    MEDIUM_HIGH(5),
    HIGH(6)
}
