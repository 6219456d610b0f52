/*
 * View appearance record; toString gives formatted Gson JSON, or "undefined" when formatting
 * returns null.
 */
package com.cyvazo.sdk.smartlook.analytics.recording.model

import com.google.gson.annotations.SerializedName
import com.cyvazo.sdk.smartlook.util.json.JsonMapper
import com.cyvazo.sdk.smartlook.device.JsonFormatter
import com.cyvazo.sdk.smartlook.device.RandomStrings

internal data class ViewAppearEvent(
    var time: Long,
    @SerializedName("vc_class_name")
    private val name: String,
    private val type: String,
    private val state: String,
    private val duration: Long
) {

    /**
     * Declared outside the constructor, so each instance gets a fresh random value, and it is not
     * part of equals, hashCode or copy.
     */
    var id: String = RandomStrings.randomSalt()

    override fun toString(): String {
        return JsonMapper.gson.toJson(this)
            .let {
                JsonFormatter.format(it)
            } ?: "undefined"
    }
}
