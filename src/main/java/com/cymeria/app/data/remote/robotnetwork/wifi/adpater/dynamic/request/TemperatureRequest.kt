/*
 * Temperature message carrying robotSerial and a content value of any type, emitted after the
 * inherited header.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.request

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.DynamicAbstract

@JsonPropertyOrder("robotSerial", "content")
@JsonInclude(JsonInclude.Include.NON_NULL)
internal class TemperatureRequest : DynamicAbstract {

    @JsonProperty("robotSerial")
    var robotSerial: String? = null

    @JsonProperty("content")
    var content: Any? = null

    /**
     * Leaves every field at its default; the second constructor delegates here before filling the
     * fields.
     */
    internal constructor() {}

    /**
     * Sets description to "temperature", copies robotSerial, content, turnCount and musn, and sets
     * saveData to false, so all header fields are written.
     */
    constructor(
        robotSerial: String,
        musn: String,
        turnCount: Int,
        content: Any?,
    ) : this() {
        setDescription("temperature")
        this.robotSerial = robotSerial
        this.content = content
        rTurnOnCount = turnCount
        setMusn(musn)
        saveData = false
    }
}
