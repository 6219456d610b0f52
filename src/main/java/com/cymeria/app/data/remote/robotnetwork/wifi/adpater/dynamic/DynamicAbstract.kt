/*
 * Base for the Jackson-mapped messages below: it holds the shared header fields and writes them in
 * the fixed order type, description, musn, rTurnOnCount, saveData, then a subclass's "content",
 * leaving out any that are null. Subclasses pick the message kind by calling setDescription or
 * setType in their init blocks, which run after these defaults are set.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonPropertyOrder

@JsonPropertyOrder("type", "description", "musn", "rTurnOnCount", "saveData", "content")
@JsonInclude(JsonInclude.Include.NON_NULL)
internal abstract class DynamicAbstract {

    /**
     * Defaults to "pwsRequest", so the non-null filter never drops it; UploadDataRequest replaces
     * it.
     */
    @JsonProperty("type")
    private var type: String = "pwsRequest"

    @JsonProperty("description")
    private var description: String? = null

    @JsonProperty("musn")
    private var musn: String? = null

    @JsonProperty("rTurnOnCount")
    var rTurnOnCount: Int? = null

    @JsonProperty("saveData")
    var saveData: Boolean? = null

    @JsonProperty("type")
    fun getType(): String? = type

    @JsonProperty("type")
    fun setType(type: String) {
        this.type = type
    }

    @JsonProperty("description")
    fun getDescription(): String? = description

    @JsonProperty("description")
    fun setDescription(description: String) {
        this.description = description
    }

    @JsonProperty("musn")
    fun getMusn(): String? = musn

    @JsonProperty("musn")
    fun setMusn(musn: String) {
        this.musn = musn
    }

    /**
     * Subclass fields such as content are not included here.
     */
    override fun toString(): String {
        return "DynamicAbstract(type='$type', description=$description, musn=$musn, rTurnOnCount=$rTurnOnCount, saveData=$saveData)"
    }
}
