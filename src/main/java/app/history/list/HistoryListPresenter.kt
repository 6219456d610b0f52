/*
 * Contract for a presenter that fills a HistoryListView once attached.
 */
package app.history.list

interface HistoryListPresenter {
    fun attach(view: HistoryListView)
}
