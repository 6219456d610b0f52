package app.quickstart.ui;

import java.util.List;

import app.quickstart.list.QuickStartAdapter;
import n.x.d.j_2;

/**
 * Replaces the fragment adapter's item list and redraws every row. It does nothing while the
 * fragment has no adapter.
 */
public final class ListRefreshTask implements Runnable {
    public final QuickStartFragment host;
    public final List values;

    @Override
    public final void run() {
        QuickStartFragment host = this.host;
        List values = this.values;
        int noSelection = QuickStartFragment.NO_SELECTION;
        j_2.e(host, "this$0");
        j_2.e(values, "$values");
        QuickStartAdapter adapter = host.adapter;
        if (adapter != null) {
            j_2.e(values, "values");
            // The adapter now holds this same list reference, so later changes to the list appear
            // on the next redraw.
            adapter.items = values;
            adapter.notifyDataSetChanged();
        }
    }

    public ListRefreshTask(QuickStartFragment host, List values) {
        this.host = host;
        this.values = values;
    }
}
