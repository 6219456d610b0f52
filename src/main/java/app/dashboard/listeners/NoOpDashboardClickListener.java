/*
 * Click handler that ignores every click; the shared instance can serve any view that needs a
 * listener with no action.
 */
package app.dashboard.listeners;

import android.view.View;

public final class NoOpDashboardClickListener implements View.OnClickListener {
    public static final NoOpDashboardClickListener instance = new NoOpDashboardClickListener();

    @Override
    public final void onClick(View view) {
        // Intentionally does nothing.
    }

    public NoOpDashboardClickListener() {}
}
