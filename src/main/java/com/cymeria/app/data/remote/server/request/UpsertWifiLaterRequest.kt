/*
 * JSON body for one serial number, with WifiLater set true unless overridden.
 */
package com.cymeria.app.data.remote.server.request

import com.fasterxml.jackson.annotation.JsonProperty

data class UpsertWifiLaterRequest(
    @JsonProperty("sernum") val sernum: String,
    @JsonProperty("WifiLater") val wifiLater: Boolean = true,
)
