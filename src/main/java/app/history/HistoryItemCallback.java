/*
 * History row click listener holding its fragment; CycleHistoryItemClickListener reaches the
 * presenter through this field.
 */
package app.history;

import app.history.item.HistoryViewHolder;

public final class HistoryItemCallback implements HistoryViewHolder.HistoryItemClickListener {
    public final HistoryFragment fragment;

    public HistoryItemCallback(HistoryFragment fragment) {
        this.fragment = fragment;
    }
}
