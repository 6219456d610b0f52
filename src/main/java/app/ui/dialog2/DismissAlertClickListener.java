/*
 * View click handler that dismisses the AlertDialog captured at construction, whichever view was
 * clicked.
 */
package app.ui.dialog2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissAlertClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }

    public DismissAlertClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

}
