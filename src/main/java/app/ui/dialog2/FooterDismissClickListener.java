/*
 * Click listener that dismisses the AlertDialog passed in, whatever view was clicked.
 */
package app.ui.dialog2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class FooterDismissClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public FooterDismissClickListener(final AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
