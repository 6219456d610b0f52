/*
 * Runnable that replaces the fragment adapter's item list with the captured values and redraws
 * every row.
 */
package app.quickstart.ui;

import java.util.List;

import app.quickstart.list.QuickStartAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ListRefreshTask implements Runnable {
    public final QuickStartFragment host;
    public final List values;

    @Override
    public final void run() {
        QuickStartFragment host = this.host;
        List values = this.values;
        int noSelection = QuickStartFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(host, "this$0");
        Intrinsics.checkNotNullParameter(values, "$values");
        QuickStartAdapter adapter = host.adapter;
        // When the fragment has no adapter yet, nothing happens, and the captured values are not
        // kept for later.
        if (adapter != null) {
            Intrinsics.checkNotNullParameter(values, "values");
            // The list reference itself is assigned, so the adapter reads from the same List
            // object that was passed in.
            adapter.items = values;
            adapter.notifyDataSetChanged();
        }
    }

    public ListRefreshTask(QuickStartFragment host, List values) {
        this.host = host;
        this.values = values;
    }
}
