/*
 * Click listener for one history row. It carries the row's CycleHistoryItem and, on click, goes
 * through the holder's HistoryItemCallback to the fragment's presenter. If a view is attached, it
 * opens the detail screen in the current tab with the item in a bundle.
 */
package app.history.item;

import android.os.Bundle;
import android.view.View;

import com.cymeria.app.data.remote.aws.model.CycleHistoryItem;

import java.util.Objects;

import app.history.CycleHistoryPresenter;
import app.history.HistoryFragment;
import app.history.HistoryItemCallback;
import app.history.HistoryViewContract;
import app.history.detail.HistoryDetailFragment;

public final class CycleHistoryItemClickListener implements View.OnClickListener {
    public final HistoryViewHolder owner;
    public final CycleHistoryItem cycleHistoryItem;

    public CycleHistoryItemClickListener(HistoryViewHolder historyViewHolder, CycleHistoryItem cycleHistoryItem) {
        this.owner = historyViewHolder;
        this.cycleHistoryItem = cycleHistoryItem;
    }

    @Override
    public final void onClick(View view) {
        HistoryViewHolder historyViewHolder = this.owner;
        CycleHistoryItem clickedItem = this.cycleHistoryItem;
        // The holder's listener must be a HistoryItemCallback; any other type throws
        // ClassCastException.
        CycleHistoryPresenter cycleHistoryPresenter = ((HistoryItemCallback) historyViewHolder.getOnClickListener()).fragment.presenter;
        Objects.requireNonNull(cycleHistoryPresenter);
        HistoryViewContract historyViewContract = cycleHistoryPresenter.view;
        if (historyViewContract != null) {
            HistoryFragment historyFragment = (HistoryFragment) historyViewContract;
            Bundle bundle = new Bundle();
            // The key is CycleHistoryItem's class name, the same key HistoryFragment uses for its
            // argument-driven jump, so the detail screen gets the item the same way from both
            // paths.
            bundle.putSerializable(CycleHistoryItem.class.getName(), clickedItem);
            historyFragment.openFragmentInCurrentTab(HistoryDetailFragment.class, bundle, true, true);
        }
    }
}
