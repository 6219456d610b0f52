/*
 * JSON body carrying only a non-null serial number under key sernum.
 */
package com.cymeria.app.data.remote.server.request

import com.fasterxml.jackson.annotation.JsonProperty

class WarrantyLaterJSONRequest(
    @JsonProperty("sernum") val sernum: String
)
