/*
 * Update request body for one vid and sid, with optional referer values sent as "referer" and
 * "referer_source".
 */
package com.cyvazo.sdk.smartlook.model

import com.google.gson.annotations.SerializedName

data class UpdateRequest(var vid: String,
                         var sid: String,
                         @SerializedName("referer") var refererValue: String?,
                         @SerializedName("referer_source") var refererSource: String?)
