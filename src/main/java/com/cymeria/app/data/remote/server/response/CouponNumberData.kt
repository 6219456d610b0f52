package com.cymeria.app.data.remote.server.response

import com.google.gson.annotations.SerializedName

/**
 * Gson names, not Jackson as elsewhere; both values stay null when absent.
 */
class CouponNumberData(
    @SerializedName("wxValue")
    val wxValue: Int? = null,
    @SerializedName("RebateValue")
    val rebateValue: Int? = null
)
