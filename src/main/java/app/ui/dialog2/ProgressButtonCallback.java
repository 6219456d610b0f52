/*
 * ProgressButton click handler that switches the button into its progress state and then reports
 * acceptance through PermissionCallback.onAccepted.
 */
package app.ui.dialog2;

import com.cymeria.app.widget.ProgressButton;

import app.scan.PermissionCallback;

public final class ProgressButtonCallback implements ProgressButton.OnButtonClickListener {

    public final ProgressButton progressButton;
    public final PermissionCallback callback;

    @Override
    public final void onButtonClick2() {
        ProgressButton pb = this.progressButton;
        PermissionCallback cb = this.callback;
        // Progress is set before the callback, so the button already shows progress while
        // onAccepted runs. Neither field is null-checked.
        pb.setProgressState(true, false);
        cb.onAccepted();
    }

    public ProgressButtonCallback(ProgressButton progressButton, PermissionCallback callback) {
        this.progressButton = progressButton;
        this.callback = callback;
    }

}
