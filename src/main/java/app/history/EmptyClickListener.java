/*
 * Click listener whose onClick only reads the constant HistoryFragment.emptyCount and otherwise
 * does nothing; one shared INSTANCE serves all uses.
 */
package app.history;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
        int emptyCount = HistoryFragment.emptyCount;
    }
}
