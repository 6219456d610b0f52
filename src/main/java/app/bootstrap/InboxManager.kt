/*
 * Keeps inbox and notification state in one shared singleton and broadcasts navigation, selection,
 * count and refresh events through RxJava subjects, which reach only subscribers present at
 * emission. Selection state comes from selectedCount against inboxMessages, and messages open by
 * id through listener.
 */
package app.bootstrap

import app.history.HistoryFragment
import app.webview.events.NotificationsPresenter.CheckAllState as SelectionState
import com.cymeria.app.data.model.CymeriaInbox
import com.salesforce.marketingcloud.notifications.NotificationMessage
import io.reactivex.subjects.PublishSubject
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager

object InboxManager {
    @JvmField var navigationSubject = PublishSubject.create<Class<*>>()
    @JvmField var lastNotification: NotificationMessage? = null
    @JvmField var notificationSubject = PublishSubject.create<NotificationMessage>()
    @JvmField var isSelecting = false
    @JvmField var selectedCount = 0
    @JvmField var listener: InboxMessageManager? = null
    @JvmField var currentInbox: InboxMessage? = null
    @JvmField var selectionSubject = PublishSubject.create<Boolean>()
    @JvmField var countSubject = PublishSubject.create<Int>()
    @JvmField var refreshSubject = PublishSubject.create<Boolean>()
    @JvmField var inboxMessages = ArrayList<CymeriaInbox>()
    @JvmField var selectedIds = ArrayList<String>()

    fun observeSelection(block: (SelectionState) -> Unit) {
        // Zero is checked first, so an empty inbox reports NONE; with three messages, 3 selected
        // gives ALL and 1 gives PARTLY.
        if (selectedCount == 0) block.invoke(SelectionState.NONE)
        else if (selectedCount == inboxMessages.size) block.invoke(SelectionState.ALL)
        else block.invoke(SelectionState.PARTLY)
    }

    fun openInboxMessage(id: String) {
        // Returns without calling listener when no message id matches.
        listener?.openMessage(inboxMessages.find { it.inboxMessage.id().equals(id) }?.inboxMessage ?: return)
    }

    fun navigateFromPath(path: String?, moveTo: (Class<*>) -> Unit) {
        // Takes the last path segment, so "x/history" opens HistoryFragment; a path without '/' is
        // used whole, and null does nothing.
        when (path?.substring(path.lastIndexOf('/') + 1, path.length)) {
            "history" -> moveTo.invoke(HistoryFragment::class.java)
        }
    }

    fun navigateTo(int: Class<*>?) {
        navigationSubject.onNext(int!!)
    }
}
