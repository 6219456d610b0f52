package com.cyvazo.sdk.smartlook.model

import com.google.gson.JsonObject
import com.google.gson.JsonParser

class SessionInfo(
        private val vid: String,
        private val uid: String?,
        props: String?
) {
    private var sessionProps: JsonObject? = null

    init {
        // Props that cannot be parsed as a JSON object leave sessionProps null
        sessionProps = try {
            // Valid JSON that is an array or a primitive also fails here, through asJsonObject.
            JsonParser().parse(props).asJsonObject
        } catch (e: Exception) {
            null
        }
    }
}
