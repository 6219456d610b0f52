package com.cymeria.app.data.remote.server.response

import com.google.gson.annotations.SerializedName

/**
 * Mapped through Gson; a missing Data key leaves data null.
 */
class CouponNumberJSONResponse(
    @SerializedName("Data")
    val data: CouponNumberData? = null,

):CymeriaResponse()
