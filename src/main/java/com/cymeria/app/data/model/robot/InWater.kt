/*
 * Holds two in-water timing settings, both defaulting to -1, and reports whether preHoldTime is in
 * a rejected range.
 */
package com.cymeria.app.data.model.robot

class InWater(
    var preHoldTime: Int = -1,
    var periodicInterval: Int = -1,
) {
    /**
     * True only for 121 through 255 inclusive; -1, 0 to 120 and values above 255 all return false.
     */
    fun isNotValidPreHoldTime(): Boolean = preHoldTime in 121..255

    override fun toString(): String {
        return "InWater(preHoldTime=$preHoldTime, periodicInterval=$periodicInterval)"
    }
}
