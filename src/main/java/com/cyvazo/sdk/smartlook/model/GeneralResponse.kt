/*
 * Response body whose error and message are null when missing.
 */
package com.cyvazo.sdk.smartlook.model

data class GeneralResponse(
        val error: String?,
        val message: String?
): ResponseBase()
