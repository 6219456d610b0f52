/*
 * JSON body naming the client platform, which defaults to ANDROID.
 */
package com.cymeria.app.data.remote.server.request

import com.fasterxml.jackson.annotation.JsonProperty

data class LanguageRequest(
    @JsonProperty("platform") val platform: String = "ANDROID",
)
