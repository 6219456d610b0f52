/*
 * Keyboard show or hide record with its frame, serialized as "frame"; time is set at creation and
 * lies outside equals.
 */
package com.cyvazo.sdk.smartlook.analytics.recording.model

import com.google.gson.annotations.SerializedName

internal data class KeyboardEvent(
    var type: String,
    @SerializedName("frame")
    var viewFrame: ViewFrame
) {

    var time: Long = System.currentTimeMillis()
}
