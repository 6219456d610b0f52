/*
 * Wraps the Errors list and the Faults_codes_list string; absent keys stay null.
 */
package com.cymeria.app.data.remote.server.response

import com.fasterxml.jackson.annotation.JsonProperty

class RobotErrors(
    @JsonProperty("Errors")
    val robotErrors: List<RobotError>? = null,
    @JsonProperty("Faults_codes_list")
    val link: String? = null
)
