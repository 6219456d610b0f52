/*
 * Action that asks the PoolMapManager singleton to parse the map of the history details fragment's
 * cycle history item, passing the fragment itself as the second argument.
 */
package app.ui.welcome.center;

import com.cymeria.app.data.model.pool.PoolMapManager;
import com.cymeria.app.data.remote.aws.model.CycleHistoryItem;
import com.cymeria.app.module.main.home.welcome.innerfragment.centerfragment.HistoryDetailsPoolFragment;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

public final class PoolMapLoadAction implements Action {
    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        PoolMapManager manager = PoolMapManager.getInstance();
        CycleHistoryItem historyItem = fragment.cycleHistoryItem;
        // The cycle history item must be set before this runs; a null item throws
        // NullPointerException here, before the manager is used.
        Intrinsics.checkNotNull(historyItem);
        manager.parsePoolFile(historyItem.getMap(), fragment);
    }

    public final HistoryDetailsPoolFragment fragment;

    public PoolMapLoadAction(HistoryDetailsPoolFragment fragment) {
        this.fragment = fragment;
    }
}
