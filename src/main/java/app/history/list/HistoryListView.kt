/*
 * Receives the explanation entries to display from a HistoryListPresenter.
 */
package app.history.list

import app.history.list.about.HistoryAboutItem

interface HistoryListView {
    fun showItems(items: List<HistoryAboutItem>)
}
