package com.cymeria.app.data.remote.server.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both values stay null when absent.
 */
class CouponNumberData(
    @JsonProperty("wxValue")
    val wxValue: Int? = null,
    @JsonProperty("RebateValue")
    val rebateValue: Int? = null
)
