/*
 * Presenter contract for the notification settings screen: attach, toggle, detach.
 */
package app.ui.notifications

interface NotificationSettingsPresenter {

    fun attachView(view: NotificationSettingsView)

    fun changeNotificationSetting(value: Boolean, name: String)

    fun detachView()

}
