/*
 * Row-type codes that the adapter uses to choose view holders.
 */
package app.history.list2

interface HistoryRecyclerItem {
    val type: Int

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_HISTORY = 2
    }
}
