/*
 * View click handler that dismisses its AlertDialog and then reports rejection through
 * PermissionCallback.onRejected.
 */
package app.ui.dialog2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.scan.PermissionCallback;

public final class DismissAndActionClickListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final PermissionCallback callback;

    @Override
    public final void onClick(View v) {
        AlertDialog dialog = this.dialog;
        PermissionCallback callback = this.callback;
        // Dismiss is requested first, so the rejection runs after closing has begun. Both fields
        // must be non-null because neither is checked.
        dialog.dismiss();
        callback.onRejected();
    }

    public DismissAndActionClickListener(AlertDialog dialog, PermissionCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

}
