/*
 * Action-button listener from showCustomDialog that runs the caller's listener and then dismisses
 * the dialog.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

/** Positive dialog, or Confirm button click. */
public final class DialogConfirmClickListener implements View.OnClickListener {

    public final View.OnClickListener listener;
    public final AtomicBoolean clicked;
    public final Dialog dialog;

    public DialogConfirmClickListener(
            final View.OnClickListener action,
            final AtomicBoolean clicked,
            final Dialog dialog) {
        this.listener = action;
        this.clicked = clicked;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

        final View.OnClickListener listener = this.listener;
        final AtomicBoolean clicked = this.clicked;
        final Dialog dialog = this.dialog;

        // With a listener, clicked is set so the exit listener will not report a cancel. The show
        // and dismiss listeners are removed before the listener runs, so the closing dismiss does
        // not reach the callback through them. With a null listener the dialog only dismisses, and
        // those listeners still fire.
        if (listener != null) {
            clicked.set(true);
            dialog.setOnDismissListener(null);
            dialog.setOnShowListener(null);
            listener.onClick(view);
        }
        dialog.dismiss();
    }
}
