/*
 * Click handler with no effect; the static instance lets callers reuse one object instead of
 * creating new ones.
 */
package app.dashboard.listeners;

import android.view.View;

public final class NoOpDashboardTapListener implements View.OnClickListener {
    public static final NoOpDashboardTapListener instance = new NoOpDashboardTapListener();

    @Override
    public final void onClick(View view) {
        // Intentionally does nothing.
    }

    public NoOpDashboardTapListener() {}
}
