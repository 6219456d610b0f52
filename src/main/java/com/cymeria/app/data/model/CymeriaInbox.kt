package com.cymeria.app.data.model

import l.k.a.s.q.b

/**
 * isChecked is mutable selection state kept next to the message it marks.
 */
data class CymeriaInbox(
    var isChecked: Boolean,
    val inboxMessage: b
)
