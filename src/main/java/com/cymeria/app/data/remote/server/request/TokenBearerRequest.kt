/*
 * Fields of an OAuth client-credentials token request; grant_type, client_id, client_secret and
 * account_id each fall back to a built-in default when omitted.
 */
package com.cymeria.app.data.remote.server.request

import com.fasterxml.jackson.annotation.JsonProperty

open class TokenBearerRequest (
    @JsonProperty("grant_type") val grant_type: String? = "client_credentials",
    @JsonProperty("client_id") val client_id: String? = "YOUR_CLIENT_ID",
    @JsonProperty("client_secret") val client_secret: String? = "YOUR_CLIENT_SECRET",
    @JsonProperty("account_id") val account_id: String? = "YOUR_ACCOUNT_ID"
)
