/*
 * Builds a fixed set of five history explanation entries and pushes them to the view as soon as it
 * is attached. Nothing is loaded later and no further updates are sent.
 */
package app.history.list

import app.history.list.about.HistoryAboutItem
import com.cymeria.app.R

class HistoryListPresenterImpl : HistoryListPresenter {

    private var view: HistoryListView? = null

    /** {@inheritDoc} */
    override fun attach(view: HistoryListView) {
        this.view = view

        // A new list is built on every attach, so attaching again gives a fresh copy in the same
        // order.
        val items = mutableListOf<HistoryAboutItem>()
        // total number of operations.
        items.add(HistoryAboutItem(R.string.history_total_operations, R.string.history_total_operations_description))
        // total time of work.
        items.add(HistoryAboutItem(R.string.history_total_time_of_work, R.string.history_total_time_of_work_description))
        // total liters we filtered.
        items.add(HistoryAboutItem(R.string.history_total_liters_filtered, R.string.history_total_liters_filtered_description))
        // total kwh used.
        items.add(HistoryAboutItem(R.string.history_total_kwh, R.string.history_total_kwh_description))
        // total distance run.
        items.add(HistoryAboutItem(R.string.history_total_distance, R.string.history_total_distance_description))

        this.view?.showItems(items)
    }
}
