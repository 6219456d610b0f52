package com.cyvazo.sdk.smartlook.analytics.recording.model

/**
 * A rectangle in screen pixels: left edge x, top edge y, width and height. The empty frame is all
 * zeros.
 */
internal class ViewFrame(
    var x: Int = 0,
    var y: Int = 0,
    var width: Int = 0,
    var height: Int = 0
) {
    constructor(other: ViewFrame) : this(other.x, other.y, other.width, other.height)
}
