/*
 * Passes true to its ResultCallback whenever the dialog's onShow fires, ignoring the dialog
 * argument.
 */
package app.ui.dialog2;

import android.content.DialogInterface;

public final class EnableOnShowListener implements DialogInterface.OnShowListener {

    public final ResultCallback callback;

    @Override
    public final void onShow(DialogInterface dialog) {
        this.callback.onResult(true);
    }

    public EnableOnShowListener(ResultCallback callback) {
        this.callback = callback;
    }

}
