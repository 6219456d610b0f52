package com.cymeria.app.data.remote.server.request

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Sent under the capitalised key "Email".
 */
class RemindMeLaterJSONRequest(
    @field:JsonProperty("Email") private val email: String?
)
