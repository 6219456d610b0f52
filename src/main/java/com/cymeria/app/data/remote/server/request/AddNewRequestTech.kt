/*
 * Holds a serial number, owner name, email, phone number, attached file and purchase date as JSON;
 * unlike AddNewRequest it has no first-robot or cleaning-method fields.
 */
package com.cymeria.app.data.remote.server.request

import com.fasterxml.jackson.annotation.JsonProperty

class AddNewRequestTech(
    @JsonProperty("sernum") val sernum: String? = "",
    @JsonProperty("firstName") val firstName: String? = "",
    @JsonProperty("lastName") val lastName: String? = "",
    @JsonProperty("email") val email: String? = "",
    @JsonProperty("fileName") val fileName: String? = "",
    @JsonProperty("filebase64") val file: String? = "",
    @JsonProperty("phoneNumber") val phoneNumber: String? = "",
    @JsonProperty("purchDate") val purchDate: Long? = null
)
