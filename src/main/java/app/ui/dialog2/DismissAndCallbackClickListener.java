/*
 * Dismisses its AlertDialog and then runs the SimpleCallback.
 */
package app.ui.dialog2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissAndCallbackClickListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final SimpleCallback callback;

    @Override
    public final void onClick(View v) {
        AlertDialog dialog = this.dialog;
        SimpleCallback callback = this.callback;
        // Neither field is null-checked, so both are required. The callback runs only after
        // dismiss has been requested.
        dialog.dismiss();
        callback.execute();
    }

    public DismissAndCallbackClickListener(AlertDialog dialog, SimpleCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

}
