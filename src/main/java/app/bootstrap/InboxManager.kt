package app.bootstrap

import app.history.HistoryFragment
import app.webview.events.SelectionState
import com.cymeria.app.data.model.CymeriaInbox
import com.salesforce.marketingcloud.notifications.NotificationMessage
import io.reactivex.subjects.PublishSubject
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager

object InboxManager {
    var navigationSubject = PublishSubject.create<Class<*>>()
    var lastNotification: NotificationMessage? = null
    var notificationSubject = PublishSubject.create<NotificationMessage>()
    var isSelecting = false
    var selectedCount = 0
    var listener: InboxMessageManager? = null
    var currentInbox: InboxMessage? = null
    var selectionSubject = PublishSubject.create<Boolean>()
    var countSubject = PublishSubject.create<Int>()
    var refreshSubject = PublishSubject.create<Boolean>()
    var inboxMessages = ArrayList<CymeriaInbox>()
    var selectedIds = ArrayList<String>()

    fun observeSelection(block: (SelectionState) -> Unit) {
        // Zero is checked first, so an empty inbox reports NONE rather than ALL.
        if (selectedCount == 0) block.invoke(SelectionState.NONE)
        else if (selectedCount == inboxMessages.size) block.invoke(SelectionState.ALL)
        else block.invoke(SelectionState.PARTLY)
    }

    fun openInboxMessage(id: String) {
        // Does nothing when no listener is set or no message matches the id.
        listener?.openMessage(inboxMessages.find { it.inboxMessage.id().equals(id) }?.inboxMessage ?: return)
    }

    fun navigateFromPath(path: String?, moveTo: (Class<*>) -> Unit) {
        // Uses the text after the last slash, so "a/history" gives "history"; a null path or any
        // other ending does nothing.
        when (path?.substring(path.lastIndexOf('/') + 1, path.length)) {
            "history" -> moveTo.invoke(HistoryFragment::class.java)
        }
    }

    fun navigateTo(int: Class<*>?) {
        // A null class throws NullPointerException instead of emitting.
        navigationSubject.onNext(int!!)
    }
}
