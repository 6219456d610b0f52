/*
 * Carries the RobotErrors payload from the Data key, null if absent.
 */
package com.cymeria.app.data.remote.server.response

import com.fasterxml.jackson.annotation.JsonProperty

data class RobotErrorsJSONResponse(
    @JsonProperty("Data")
    val data: RobotErrors?
):CymeriaResponse()
