/*
 * Click listener that dismisses the AlertDialog it holds; the clicked view is ignored.
 */
package app.ui.dialog2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Simple dismiss click. */
public final class CloseDismissClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public CloseDismissClickListener(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
