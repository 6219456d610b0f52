/*
 * Pairs an inbox message with a mutable checked flag for selection.
 */
package com.cymeria.app.data.model

import com.salesforce.marketingcloud.messages.inbox.InboxMessage

data class CymeriaInbox(
    var isChecked: Boolean,
    val inboxMessage: InboxMessage
)
