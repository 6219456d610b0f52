/*
 * Holds a notification's title, message, NotificationType and date string.
 */
package com.cymeria.app.data.model.robot

data class Notification(val title: String, val message: String, val type: NotificationType, val date : String)
