/*
 * Builds a message whose Content holds only rcMode under "content". Its description is set to
 * "joystick", the same value JoystickRequest uses, so the two messages differ only in their
 * content fields.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.request

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.DynamicAbstract

@JsonPropertyOrder("rcMode")
@JsonInclude(JsonInclude.Include.NON_NULL)
internal class QuitRcRequest(private var rcMode: String?) : DynamicAbstract() {

    @JsonProperty("content")
    val content: Content?

    internal class Content(@JsonProperty("rcMode") rcMode: String?) {

        private var rcMode: String? = null

        init {
            this.rcMode = rcMode
        }

        @JsonProperty("rcMode")
        fun getRcMode(): String? = rcMode

        // Jackson binds this setter through its annotation, not its name.
        @JsonProperty("rcMode")
        fun setgetRcMode(rcMode: String) {
            this.rcMode = rcMode
        }
    }

    init {
        setDescription("joystick")
        content = Content(rcMode)
    }
}
