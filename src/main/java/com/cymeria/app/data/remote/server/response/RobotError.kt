/*
 * Describes one robot error entry; any field missing from the JSON stays at its null default.
 */
package com.cymeria.app.data.remote.server.response

import com.fasterxml.jackson.annotation.JsonProperty

class RobotError(
    @JsonProperty("ErrorCode")
    val errorCode: Int? = null,
    @JsonProperty("Severity")
    val severity: String? = null,
    @JsonProperty("Link")
    val link: String? = null
)
