/*
 * Lists the categories a Notification can carry: error, alert, promoted or none.
 */
package com.cymeria.app.data.model.robot

enum class NotificationType {
    Error,
    Alert,
    Promoted,
    None
}
