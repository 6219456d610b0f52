/*
 * Init request body in which the caller supplies key, vid and writer host. Source, SDK version,
 * user agent and screen size are filled in at construction.
 */
package com.cyvazo.sdk.smartlook.model

import com.google.gson.annotations.SerializedName
import com.cyvazo.sdk.smartlook.device.MetadataUtil
import com.cyvazo.sdk.smartlook.device.ScreenUtils

data class InitRequest(
        @SerializedName("key")
        private val apiKey: String,
        private val vid: String,
        private val writerHost: String?
) {
    /**
     * Body fields like this one are left out of the data class's equals, hashCode and toString.
     */
    private val source = "mobile"
    private val version = MetadataUtil.sdkVersion()
    private val userAgent: String = MetadataUtil.userAgent()
    private val deviceWidth: Int = ScreenUtils.getScreenWidth().toInt()
    private val deviceHeight: Int = ScreenUtils.getScreenHeight().toInt()
}
