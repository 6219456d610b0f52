/*
 * Reports false to its ResultCallback each time onDismiss fires, whichever dialog it is given. The
 * callback must be non-null.
 */
package app.ui.dialog2;

import android.content.DialogInterface;

public final class DisableOnDismissListener implements DialogInterface.OnDismissListener {

    public final ResultCallback callback;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.callback.onResult(false);
    }

    public DisableOnDismissListener(ResultCallback callback) {
        this.callback = callback;
    }

}
