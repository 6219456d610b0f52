package com.cymeria.app.data.remote.server.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Does not extend CymeriaResponse, so only Data is mapped here.
 */
data class LinkInfoResponse(@JsonProperty("Data") val item: LinkInfo?)
