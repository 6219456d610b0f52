/*
 * Groups the pointer positions of one touch moment, with the time stamped at creation.
 */
package com.cyvazo.sdk.smartlook.analytics.recording.model

internal data class MultiTouchEvent(
    var touches: List<PointerTouch>
) {

    var time: Long = System.currentTimeMillis()

    override fun toString(): String {
        return "Multitouch(touches=$touches)"
    }
}
