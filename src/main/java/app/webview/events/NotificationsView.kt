/*
 * Contract through which presenter code drives the notifications list screen: list contents, empty
 * state, edit mode, selection icon, delete label and navigation.
 */
package app.webview.events

import com.cymeria.app.data.model.CymeriaInbox

interface NotificationsView {

    fun setEditMode(editMode: Boolean)
    fun showNoMessages()
    fun refreshList()
    fun updateSelectAllIcon(state: NotificationsPresenter.CheckAllState)
    fun showNotifications(list: ArrayList<CymeriaInbox>)
    fun updateDeleteButton(deleteCount: Int)
    fun goBack()
    fun openNotification(notificationModel: com.salesforce.marketingcloud.messages.inbox.InboxMessage)
}
