package com.cyvazo.sdk.smartlook.device

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

internal object JsonFormatter {

    private val prettyGson = GsonBuilder().setPrettyPrinting().create()

    /**
     * The JSON indented for a log, or null when the text is not JSON.
     */
    @JvmStatic
    fun format(json: String): String? =
        try {
            prettyGson.toJson(JsonParser.parseString(json))
        } catch (e: Exception) {
            null
        }
}
