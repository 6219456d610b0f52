package com.cyvazo.sdk.smartlook.model

/**
 * Common base of the server's response bodies.
 */
open class ResponseBase
