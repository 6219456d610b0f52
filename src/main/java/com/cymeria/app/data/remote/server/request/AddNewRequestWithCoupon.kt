/*
 * Extends AddNewRequest with a coupon key, passing every other value to the parent constructor
 * unchanged.
 */
package com.cymeria.app.data.remote.server.request

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * No parameter has a default, so callers pass all nine, nulls included.
 */
class AddNewRequestWithCoupon(
    @JsonProperty("coupon") val coupon: String?,
    sernum: String?,
    firstName: String?,
    lastName: String?,
    purchDate: Long?,
    fileName: String?,
    file: String?,
    firstRobot: Boolean?,
    previousCleaningMethod: Long?
    ) : AddNewRequest(sernum, firstName, lastName, purchDate, fileName, file, firstRobot, previousCleaningMethod)
