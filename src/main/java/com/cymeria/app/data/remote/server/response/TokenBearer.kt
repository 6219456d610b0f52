/*
 * Holds a token reply decoded by Jackson, each field bound to the snake_case JSON key named in its
 * annotation.
 */
package com.cymeria.app.data.remote.server.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * All six fields are nullable Strings, expires_in included.
 */
data class TokenBearer(
    @JsonProperty("access_token") val access_token: String?,
    @JsonProperty("token_type") val token_type: String?,
    @JsonProperty("expires_in") val expires_in: String?,
    @JsonProperty("scope") val scope: String?,
    @JsonProperty("soap_instance_url") val soap_instance_url: String?,
    @JsonProperty("rest_instance_url") val rest_instance_url: String?
)
