/*
 * Dismiss listener that reports false to its ResultCallback only when a shared AtomicBoolean is
 * false at the moment of dismissal.
 */
package app.ui.dialog2;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GuardedDismissListener implements DialogInterface.OnDismissListener {

    public final AtomicBoolean isShowing;
    public final ResultCallback callback;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AtomicBoolean s = this.isShowing;
        ResultCallback cb = this.callback;
        // The flag is read at dismissal, not at construction. Any holder of the same AtomicBoolean
        // can therefore suppress the report by setting it to true beforehand.
        if (!s.get()) {
            cb.onResult(false);
        }
    }

    public GuardedDismissListener(AtomicBoolean isShowing, ResultCallback callback) {
        this.isShowing = isShowing;
        this.callback = callback;
    }
}
