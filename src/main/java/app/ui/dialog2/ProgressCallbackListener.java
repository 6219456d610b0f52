/*
 * ProgressButton click handler that reports acceptance to an optional PermissionCallback. It then
 * either shows progress on the button or dismisses the dialog, depending on dismissAfter.
 */
package app.ui.dialog2;

import android.app.Dialog;

import com.cymeria.app.widget.ProgressButton;

import app.scan.PermissionCallback;

public final class ProgressCallbackListener implements ProgressButton.OnButtonClickListener {

    public final PermissionCallback callback;
    /**
     * True keeps the dialog open and calls setProgressState(true, true) on the button. False
     * dismisses the dialog right after the callback.
     */
    public final boolean dismissAfter;
    public final ProgressButton progressButton;
    public final Dialog dialog;

    @Override
    public final void onButtonClick2() {
        PermissionCallback cb = this.callback;
        boolean da = this.dismissAfter;
        ProgressButton pb = this.progressButton;
        Dialog d = this.dialog;
        // In both branches the callback runs first, so it always sees the dialog still showing.
        if (cb != null) {
            cb.onAccepted();
        }

        if (da) {
            pb.setProgressState(true, true);
        } else {
            d.dismiss();
        }
    }

    public ProgressCallbackListener(PermissionCallback callback, boolean dismissAfter,
                                    ProgressButton progressButton, Dialog dialog) {
        this.callback = callback;
        this.dismissAfter = dismissAfter;
        this.progressButton = progressButton;
        this.dialog = dialog;
    }

}
