/*
 * Jackson reads the Data array into a non-nullable list of LanguageModel entries.
 */
package com.cymeria.app.data.remote.server.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.cymeria.app.data.model.LanguageModel

data class LanguageResponse(
        @JsonProperty("Data") val languages: List<LanguageModel>
) : CymeriaResponse()
