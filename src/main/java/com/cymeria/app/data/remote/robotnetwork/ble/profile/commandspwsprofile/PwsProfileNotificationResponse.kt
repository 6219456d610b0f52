/*
 * Passes a PWS notification payload to the given request profile's parser for instructions 7 and
 * 9, and returns the status byte that parser gives back.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandspwsprofile

import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile

class PwsProfileNotificationResponse {
    companion object {
        fun parseResponse(abstractRequestProfile: AbstractRequestProfile?, ins: Byte, payload: ByteArray?): Byte {
            // Stays 1 when the payload is null or empty, the profile is null, or the instruction
            // is neither 7 nor 9.
            var status: Byte = 1
            if (payload != null && payload.isNotEmpty() && abstractRequestProfile != null) {
                // 7: status notification, 9: in-water and temperature reading
                if (ins == 7.toByte()) {
                    status = abstractRequestProfile.parseResponse(payload)
                } else if (ins == 9.toByte()) {
                    status = abstractRequestProfile.parseResponse(payload)
                }
            }
            return status
        }
    }
}
