/*
 * Init reply whose sid, rid and playUrl may be null.
 */
package com.cyvazo.sdk.smartlook.model

data class InitResponse(
        var sid: String?,
        var rid: String?,
        var playUrl: String?
) : ResponseBase()
