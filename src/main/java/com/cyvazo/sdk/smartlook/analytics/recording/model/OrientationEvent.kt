/*
 * Device orientation value at a time, printed as formatted Gson JSON, or "undefined" when the
 * formatter returns null.
 */
package com.cyvazo.sdk.smartlook.analytics.recording.model

import com.cyvazo.sdk.smartlook.util.json.JsonMapper
import com.cyvazo.sdk.smartlook.device.JsonFormatter

internal data class OrientationEvent(
    var time: Long,
    var orientation: Int
) {
    override fun toString(): String {

        return JsonMapper.gson.toJson(this)
            .let {
                JsonFormatter.format(it)
            } ?: "undefined"
    }
}
