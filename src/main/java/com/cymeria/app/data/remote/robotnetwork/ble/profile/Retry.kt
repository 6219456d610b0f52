/*
 * Send attempts per request before SendPacketManager drops it.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile

enum class Retry(val value: Int){
    LOW(1),
    MEDIUM(2),
    HIGH(3)
}
