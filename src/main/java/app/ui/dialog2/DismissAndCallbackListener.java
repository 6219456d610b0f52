/*
 * Click listener that dismisses its AlertDialog and then calls onRejected on the
 * PermissionCallback.
 */
package app.ui.dialog2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import app.scan.PermissionCallback;

public final class DismissAndCallbackListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final PermissionCallback callback;

    public DismissAndCallbackListener(
            AlertDialog inflator,
            PermissionCallback loginFragment) {
        this.dialog = inflator;
        this.callback = loginFragment;
    }

    @Override
    public final void onClick(View view) {

        final AppCompatDialog dialog = this.dialog;
        final PermissionCallback callback = this.callback;

        // Dismiss comes first, so onRejected runs after the dialog has been asked to close.
        dialog.dismiss();
        callback.onRejected();
    }
}
