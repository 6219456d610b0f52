/*
 * Jackson maps the response's Data object into data, which is null when the key is absent.
 */
package com.cymeria.app.data.remote.server.response

import com.fasterxml.jackson.annotation.JsonProperty

data class AddNewResponse(

    @JsonProperty("Data") val data: AddNewResponseMain?

) : CymeriaResponse()
