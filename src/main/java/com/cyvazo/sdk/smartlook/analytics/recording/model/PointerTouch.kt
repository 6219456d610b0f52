/*
 * Position of one pointer, keyed by its id; RecordingSession scales x and y in place.
 */
package com.cyvazo.sdk.smartlook.analytics.recording.model

internal data class PointerTouch(
    var x: Int,
    var y: Int,
    var id: Int
) {
    override fun toString(): String {
        return "PointerTouch(x=$x, y=$y, id=$id)"
    }
}
