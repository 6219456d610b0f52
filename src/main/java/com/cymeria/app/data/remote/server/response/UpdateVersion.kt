/*
 * Carries update data whose force flag arrives as a string.
 */
package com.cymeria.app.data.remote.server.response

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateVersion(
    @JsonProperty("versionCode") val versionCode: String,
    @JsonProperty("isMust") val isMust: String
){

    fun getForceUpdate(): Boolean{
        // Case-sensitive: only exactly "True" forces, so "true" or "1" gives false.
        return isMust == "True"
    }

}
