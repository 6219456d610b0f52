/*
 * Click handler that reports false to a ResultCallback and then dismisses the dialog.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.view.View;

public final class CancelAndDisableClickListener implements View.OnClickListener {

    public final ResultCallback callback;
    public final Dialog dialog;

    @Override
    public final void onClick(View v) {
        ResultCallback cb = this.callback;
        Dialog d = this.dialog;
        // The callback must be non-null because it is invoked without a check. It runs before
        // dismiss, so the dialog is still showing while it runs.
        cb.onResult(false);
        d.dismiss();
    }

    public CancelAndDisableClickListener(ResultCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

}
