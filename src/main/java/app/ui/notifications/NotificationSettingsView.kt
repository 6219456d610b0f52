/*
 * Callbacks the notification presenter uses to show the loader, the loaded settings list or an
 * error.
 */
package app.ui.notifications

import com.cymeria.app.data.remote.server.response.NotificationSetting

interface NotificationSettingsView {

    fun displayLoader(show: Boolean)

    fun displayNotificationsSettings(notifications: List<NotificationSetting>)

    fun displayErrorDialog(exception: Throwable)

}
