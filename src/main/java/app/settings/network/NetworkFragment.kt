package app.settings.network

import app.ui.notifications.NotificationSettingsFragment

/**
 * The settings page that the "notifications" row opens: the notification preferences.
 */
class NetworkFragment : NotificationSettingsFragment()
