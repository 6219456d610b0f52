/*
 * Receives one loaded page of history items and updates CycleHistoryPresenter and its
 * HistoryFragment view. An empty first page shows the no-history view. Otherwise the page is
 * shown, an empty later page stops further loading, and a non-empty page moves lastCycleCount to
 * its last item's turn-on count before being appended to presenter.items.
 */
package app.history

import android.view.View
import com.cymeria.app.R
import com.cymeria.app.data.model.connectionstate.ConnectionStateManager
import com.cymeria.app.data.remote.aws.model.CycleHistoryItem
import app.history.list2.HistoryRecyclerItem
import io.reactivex.functions.Consumer

class HistoryListConsumer(private val presenter: CycleHistoryPresenter) : Consumer<Any> {
    override fun accept(o: Any) {
        val items = o as List<HistoryRecyclerItem>
        // The no-history screen appears only when nothing was loaded earlier and this page is
        // empty too.
        if (presenter.items.isEmpty() && items.isEmpty()) {
            presenter.view?.let {
                val historyView = it as HistoryFragment
                historyView.historyRecyclerView.visibility = View.GONE
                historyView.noHistoryView.visibility = View.VISIBLE
                historyView.hideLoadingDialog()
            }
        } else {
            presenter.view?.also {
                (it as HistoryFragment).showHistoryItems(items)
            }
            // An empty page after earlier pages means the end was reached, so load-more is
            // switched off.
            if (items.isEmpty()) {
                presenter.view?.also {
                    with(it as HistoryFragment) {
                        canLoadMore = false
                        setLoadMoreVisible(false)
                        historyRecyclerView.visibility = View.VISIBLE
                        noHistoryView.visibility = View.GONE
                    }
                }
            } else {
                // For example, a page ending with turn-on count 42 sets lastCycleCount to 42.
                presenter.lastCycleCount = (items.last() as CycleHistoryItem).robotTurnOnCount.toInt()
            }
            presenter.items.addAll(items)
        }
        // Runs for every page, empty or not, whenever the connection is not BLE.
        if (!ConnectionStateManager.isBLECommunicationType()) {
            presenter.view?.let { (it as HistoryFragment).notHistoryActionButton.setTextWithTranslation(R.string.back_home_btn_title) }
        }
    }
}
