/*
 * Message with type "pwsResponse", description "systemData" and saveData true, carrying
 * robotSerial and a list of strings as content. Callers fill both through the setters after
 * construction.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.request

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.DynamicAbstract

@JsonPropertyOrder("robotSerial", "content")
@JsonInclude(JsonInclude.Include.NON_NULL)
internal class UploadDataRequest : DynamicAbstract() {

    /**
     * Both fields are private with setters only; the field annotations let Jackson still write
     * them, and a null value is omitted.
     */
    @JsonProperty("robotSerial")
    private var robotSerial: String? = null

    @JsonProperty("content")
    private var content: List<String>? = null

    init {
        setType("pwsResponse")
        setDescription("systemData")
        saveData = true
    }

    @JsonProperty("robotSerial")
    fun setRobotSerial(robotSerial: String) {
        this.robotSerial = robotSerial
    }

    @JsonProperty("content")
    fun setContent(content: List<String>?) {
        this.content = content
    }
}
