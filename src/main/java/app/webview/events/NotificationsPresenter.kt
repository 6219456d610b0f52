/*
 * Holds what the list fragment and its handlers share: the view reference, the select-all flag,
 * two subscription containers and InboxManager as the repository.
 */
package app.webview.events

import app.bootstrap.InboxManager
import io.reactivex.disposables.CompositeDisposable

class NotificationsPresenter {

    @JvmField
    var view: NotificationsView? = null
    /**
     * Flipped only by the select-all button in the list fragment.
     */
    var allSelected = false

    @JvmField
    var editDisposables: CompositeDisposable

    @JvmField
    var checkDisposables: CompositeDisposable

    @JvmField
    var repository: InboxManager

    enum class CheckAllState {
        ALL, NONE, PARTLY
    }

    init {
        editDisposables = CompositeDisposable()
        checkDisposables = CompositeDisposable()
        repository = InboxManager
    }
}
