/*
 * Header click listener that only stores its fragment; HistoryItemClickListener reaches the
 * presenter through this field.
 */
package app.history;

import app.history.item.HeaderViewHolder;

public final class HistoryFragmentCallback implements HeaderViewHolder.HeaderClickListener {
    public final HistoryFragment fragment;

    public HistoryFragmentCallback(HistoryFragment fragment) {
        this.fragment = fragment;
    }
}
