/*
 * DialogInterface click handler that runs an optional SimpleCallback and then dismisses the
 * invoking dialog, whichever button was pressed.
 */
package app.ui.dialog2;

import android.content.DialogInterface;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    public final SimpleCallback callback;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SimpleCallback cb = this.callback;
        // A null callback is allowed, and the dialog is still dismissed.
        if (cb != null) {
            cb.execute();
        }
        dialog.dismiss();
    }

    public ConfirmDialogClickListener(SimpleCallback callback) {
        this.callback = callback;
    }
}
