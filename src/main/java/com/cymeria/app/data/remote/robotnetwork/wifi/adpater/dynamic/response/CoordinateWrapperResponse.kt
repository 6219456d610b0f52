/*
 * Wraps a CoordinateResponse read from the "content" key.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.response

import com.fasterxml.jackson.annotation.JsonProperty

class CoordinateWrapperResponse {
    @JsonProperty("content")
    var coordinateResponse: CoordinateResponse? = null
}
