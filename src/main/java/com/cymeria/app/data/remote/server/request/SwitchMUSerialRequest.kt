/*
 * JSON body pairing one serial number under sernum with another under esernum.
 */
package com.cymeria.app.data.remote.server.request

import com.fasterxml.jackson.annotation.JsonProperty

data class SwitchMUSerialRequest(
    @JsonProperty("sernum") val sernum: String?,
    @JsonProperty("esernum") val esernum: String?
)
