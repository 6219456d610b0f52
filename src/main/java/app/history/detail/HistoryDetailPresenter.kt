package app.history.detail

import com.cymeria.app.data.remote.aws.model.CycleHistoryItem

interface HistoryDetailPresenter {
    /**
     * Attach to the view.
     *
     * @param view history detail view.
     */
    fun attach(view: HistoryDetailView)

    /**
     * Detach from view.
     */
    fun onDetach()

    /**
     * Both item and id may be null, so implementations must handle null.
     */
    fun showCycle(item: CycleHistoryItem?)

    fun handleNotification(id: String?)
}
