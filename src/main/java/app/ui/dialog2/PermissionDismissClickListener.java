/*
 * Click handler that reports rejection through an optional PermissionCallback and then dismisses
 * the dialog.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.view.View;

import app.scan.PermissionCallback;

public final class PermissionDismissClickListener implements View.OnClickListener {

    public final PermissionCallback callback;
    public final Dialog dialog;

    @Override
    public final void onClick(View v) {
        PermissionCallback callback = this.callback;
        Dialog dialog = this.dialog;
        // The callback may be null, and the dialog is still dismissed. Because rejection comes
        // first, the dialog is still showing while onRejected runs.
        if (callback != null) {
            callback.onRejected();
        }
        dialog.dismiss();
    }

    public PermissionDismissClickListener(PermissionCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

}
