package com.cyvazo.sdk.smartlook.analytics.events.model

import org.json.JSONObject

/**
 * A tracked event as uploaded: its name, its properties as a JSON string, and the time it was
 * tracked (or the time its properties were set).
 */
open class Event(
    val name: String,
    propertiesJson: JSONObject?,
    val time: Long = System.currentTimeMillis()
) {
    val properties: String? = propertiesJson?.toString()
}
