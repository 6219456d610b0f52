/*
 * Result callback that ignores the dialog result; one shared static instance serves every use.
 */
package app.home.connectivity.listeners;

import app.ui.dialog2.ResultCallback;

public final class ConnectivityNoOpCallback implements ResultCallback {
    /**
     * The class holds no state, so a single object can be reused.
     */
    public static final ConnectivityNoOpCallback INSTANCE = new ConnectivityNoOpCallback();

    @Override
    public final void onResult(final boolean act) {
        // The result is ignored.
    }
}
