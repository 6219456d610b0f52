package com.cymeria.app.data.remote.server.request

import com.google.gson.annotations.SerializedName

/**
 * Serialized with Gson rather than Jackson, under the capitalised key "Email".
 */
class RemindMeLaterJSONRequest(
    @field:SerializedName("Email") private val email: String?
)
