/*
 * Request body carrying platform and current version code under those JSON names; either may be
 * null.
 */
package com.cymeria.app.data.remote.server

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateVersionRequest(
    @JsonProperty("platform") val platform: String?,
    @JsonProperty("currVersionCode") val currVersionCode: String?
)
