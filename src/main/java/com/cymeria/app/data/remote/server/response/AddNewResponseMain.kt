/*
 * Holds one serial-numbered item's part and warranty details, which Jackson reads from JSON. Every
 * field is nullable, so a missing key leaves it null. The two formatters turn the raw date strings
 * into display text through toCleanDateString.
 */
package com.cymeria.app.data.remote.server.response

import app.ui.util.toCleanDateString
import com.fasterxml.jackson.annotation.JsonProperty

data class AddNewResponseMain(
    @JsonProperty("SERNUM") val sernum : String?,
    @JsonProperty("PARTNAME") val partName : String?,
    @JsonProperty("PARTDES") val partDes : String?,
    @JsonProperty("Originalmg") val originalmg : String?,
    @JsonProperty("WarrantyMonths") val warrantyMonths : Int?,
    @JsonProperty("purchDate") val purchDate : String?,
    @JsonProperty("endDate") val endDate : String?,
    @JsonProperty("receiptURL") val receiptURL : String?,
    @JsonProperty("WarrantyTermsURL") val warrantyTermsURL : String?,
    @JsonProperty("underWarranty") val underWarranty : Boolean?,
    @JsonProperty("ECUSTDES") val distributedTo: String?,
    @JsonProperty("isReg") val isReg: Boolean?
) {

    /**
     * Returns an empty string instead of null when endDate is missing, so callers can show the
     * result directly.
     */
    fun getEndDateStringFormat() : String {
        return if (endDate == null) ""
        else endDate.toCleanDateString()
    }

    /**
     * Follows the same empty-string rule for a missing purchDate.
     */
    fun getStartDateStringFormat() : String {
        return if (purchDate == null) ""
        else purchDate.toCleanDateString()
    }
}
