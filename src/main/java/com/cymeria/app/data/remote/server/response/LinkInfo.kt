/*
 * Holds the title, text and page id of one inbox link, each null when its JSON key is absent.
 */
package com.cymeria.app.data.remote.server.response

import com.fasterxml.jackson.annotation.JsonProperty

data class LinkInfo(
    @JsonProperty("InboxTitle") val InboxTitle: String?,
    @JsonProperty("InboxText") val InboxText: String?,
    @JsonProperty("InboxPageId") val InboxPageId: String?
)
