/*
 * Wraps the update data read from the JSON key "Data", extending CymeriaResponse.
 */
package com.cymeria.app.data.remote.server.response

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateVersionResponse(@JsonProperty("Data") val data: UpdateVersion) : CymeriaResponse()
