/*
 * Header click listener. It goes through the holder's HistoryFragmentCallback to the presenter's
 * view and, if one is attached, turns the arrow toolbar on and opens the full history list in the
 * current tab with no arguments.
 */
package app.history.item;

import android.view.View;

import app.history.CycleHistoryPresenter;
import app.history.HistoryFragment;
import app.history.HistoryFragmentCallback;
import app.history.HistoryViewContract;
import app.history.list.HistoryListFragment;

public final class HistoryItemClickListener implements View.OnClickListener {
    public final HeaderViewHolder owner;

    public HistoryItemClickListener(HeaderViewHolder headerViewHolder) {
        this.owner = headerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        HeaderViewHolder headerViewHolder = this.owner;
        // The holder's listener must be a HistoryFragmentCallback; any other type throws
        // ClassCastException.
        CycleHistoryPresenter cycleHistoryPresenter = ((HistoryFragmentCallback) headerViewHolder.getDataClickListener()).fragment.presenter;
        HistoryViewContract historyViewContract = cycleHistoryPresenter.view;
        if (historyViewContract != null) {
            HistoryFragment historyFragment = (HistoryFragment) historyViewContract;
            // This turns on the arrow toolbar that HistoryFragment.onViewCreated turns off.
            historyFragment.showArrowToolbar(true);
            historyFragment.openFragmentInCurrentTab(HistoryListFragment.class, null, true, true);
        }
    }
}
