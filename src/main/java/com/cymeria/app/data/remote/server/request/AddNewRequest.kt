/*
 * Holds a serial number, owner name, purchase date, attached file, first-robot flag and previous
 * cleaning method as JSON fields.
 */
package com.cymeria.app.data.remote.server.request

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Open so AddNewRequestWithCoupon can extend it; unset strings default to empty, purchDate and
 * firstRobot to null, and previousCleaningMethod to 0.
 */
open class AddNewRequest(
    @JsonProperty("sernum") val sernum: String? = "",
    @JsonProperty("firstName") val firstName: String? = "",
    @JsonProperty("lastName") val lastName: String? = "",
    @JsonProperty("purchDate") val purchDate: Long? = null,
    @JsonProperty("fileName") val fileName: String? = "",
    @JsonProperty("filebase64") val file: String? = "",
    @JsonProperty("YourFirstRobot") val firstRobot: Boolean? = null,
    @JsonProperty("PreviousCleaningMethod") val previousCleaningMethod: Long? = 0
)
