/*
 * Marks the header row, so the adapter creates a HeaderViewHolder for it.
 */
package app.history.list.header

import app.history.list2.HistoryRecyclerItem
import app.history.list2.HistoryRecyclerItem.Companion.TYPE_HEADER

class HeaderItem : HistoryRecyclerItem {
    override val type: Int
        get() = TYPE_HEADER
}
