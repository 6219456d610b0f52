/*
 * Exit-button listener that showCustomDialog uses when a ResultCallback is given.
 * DialogConfirmClickListener sets the clicked flag on a confirmed action, and dismissedFlag is
 * shared with the dialog's dismiss listener.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

/** Exit click: reports a cancel to the callback unless the action button was clicked, then closes the dialog. */
public final class ConfirmCallbackClickListener implements View.OnClickListener {

    public final AtomicBoolean clicked;
    public final AtomicBoolean dismissedFlag;
    public final ResultCallback callback;
    public final Dialog dialog;

    public ConfirmCallbackClickListener(
            final AtomicBoolean confirmed,
            final AtomicBoolean cancelDismissed,
            final ResultCallback callback,
            final Dialog dialog) {

        this.clicked = confirmed;
        this.dismissedFlag = cancelDismissed;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final AtomicBoolean clicked = this.clicked;
        final AtomicBoolean dismissed = this.dismissedFlag;
        final ResultCallback callback = this.callback;
        final Dialog dialog = this.dialog;

        if (!clicked.get()) {
            // The flag is set before onResult(false), so it already records the reported cancel
            // when the following dismiss runs the dismiss listener.
            dismissed.set(true);
            callback.onResult(false);
        }
        dialog.dismiss();
    }

}
