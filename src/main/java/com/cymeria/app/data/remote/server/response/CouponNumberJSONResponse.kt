package com.cymeria.app.data.remote.server.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A missing Data key leaves data null.
 */
class CouponNumberJSONResponse(
    @JsonProperty("Data")
    val data: CouponNumberData? = null,

):CymeriaResponse()
