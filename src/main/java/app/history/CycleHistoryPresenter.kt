/*
 * Starts a cycle history load: the repository's history from a given cycle count is sorted with
 * CycleHistoryTimeComparator, collected into one list, and passed to HistoryListConsumer, or to
 * HistoryLoadErrorHandler on error.
 */
package app.history

import app.history.list2.HistoryRecyclerItem
import com.cymeria.app.data.source.robot.RobotRepository
import io.reactivex.disposables.CompositeDisposable

class CycleHistoryPresenter() {
    @JvmField var view: HistoryViewContract? = null
    @JvmField var items: MutableList<HistoryRecyclerItem> = mutableListOf()
    @JvmField var disposables: CompositeDisposable = CompositeDisposable()
    @JvmField var lastCycleCount: Int = 0

    fun loadHistory(cycleCount: Int) {
        // Recorded before loading; HistoryListConsumer later overwrites it with the last loaded
        // item's turn-on count.
        lastCycleCount = cycleCount
        val disposable = RobotRepository.getInstance().loadHistoryFromCycleCount(cycleCount)
            .sorted(CycleHistoryTimeComparator.INSTANCE)
            .toList()
            .subscribe(HistoryListConsumer(this), HistoryLoadErrorHandler(this))
        disposables.add(disposable)
    }
}
