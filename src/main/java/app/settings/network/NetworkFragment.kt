package app.settings.network

import app.ui.notifications.NotificationSettingsFragment2

/** The screen Settings opens for its notifications row: the notification preferences. */
typealias NetworkFragment = NotificationSettingsFragment2
