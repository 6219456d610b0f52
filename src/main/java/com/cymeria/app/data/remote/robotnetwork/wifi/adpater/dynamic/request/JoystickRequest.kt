/*
 * Builds a "joystick" message whose nested Content object carries direction and speed under the
 * inherited "content" key. The constructor values are copied into Content once during init, so
 * later changes to this object's own direction or speed never reach the serialized content.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.request

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.DynamicAbstract

@JsonPropertyOrder("direction", "speed")
@JsonInclude(JsonInclude.Include.NON_NULL)
internal class JoystickRequest(private var direction: String?, private var speed: Int?) :
    DynamicAbstract() {

    @JsonProperty("content")
    val content: Content?

    internal class Content(
        @JsonProperty("direction") direction: String?,
        @JsonProperty("speed") speed: Int?
    ) {

        // Kept private and exposed through the annotated getter and setter, so Jackson reads and
        // writes it through those accessors.
        private var direction: String? = null

        @JsonProperty("speed")
        var speed: Int? = null

        init {
            this.direction = direction
            this.speed = speed
        }

        @JsonProperty("direction")
        fun getDirection(): String? = direction

        @JsonProperty("direction")
        fun setDirection(direction: String) {
            this.direction = direction
        }
    }

    /**
     * Runs after the superclass defaults, so the description here replaces the null default.
     */
    init {
        setDescription("joystick")
        content = Content(direction, speed)
    }
}
