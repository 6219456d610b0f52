/*
 * Holds a language that Jackson reads from the JSON keys LanguageCode and DisplayName. Unknown
 * keys are ignored, and isSelected defaults to false when absent.
 */
package com.cymeria.app.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class LanguageModel(
    @JsonProperty(value = "LanguageCode")
    val languageCode: String, //EN
    @JsonProperty(value = "DisplayName")
    val languageTitle: String, //English
    @JsonProperty(value = "isSelected")
    var isSelected: Boolean = false
)
