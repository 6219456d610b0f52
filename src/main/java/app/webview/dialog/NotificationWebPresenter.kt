package app.webview.dialog

import android.util.Log
import app.bootstrap.InboxManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class NotificationWebPresenter {
    @JvmField var view: NotificationWebView? = null
    private val disposables = CompositeDisposable()
    var notificationRepository: InboxManager = InboxManager
    @JvmField var date = ""

    /**
     * The view is stored first so that loadPageUrl can reach it. An empty id or url skips that
     * step.
     */
    fun navigationListener(view: NotificationWebView, url: String, id: String, date: String) {
        this.view = view
        this.date = date
        if (id != "") {
            notificationRepository.openInboxMessage(id)
        }
        if (url != "") {
            this.view?.loadPageUrl(url)
        }

        // Each call replaces the previous subscription. Delete events switch to the main thread because
        // handleMessageDelete touches the activity.
        disposables.clear()
        disposables.add(notificationRepository.refreshSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    this.view?.handleMessageDelete()
                }, { Log.e("Error", "Error") }))
    }

    /** Ends the subscription to the shared subject, so a closed page neither reacts nor stays held. */
    fun dispose() {
        disposables.clear()
    }
}
