/*
 * Empty marker interface with no methods, implemented by NotificationSettingsFragment.
 */
package app.ui.notifications;

public interface NotificationView {
}
