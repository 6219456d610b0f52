/*
 * Positive-button handler for the dialog built by ErrorDialogConsumer. It restarts the BLE
 * connection through the presenter, then dismisses the dialog stored in fragment.alertDialog.
 */
package app.setup.wifi.connect;

import android.content.DialogInterface;

public final class DialogRetryClickListener implements DialogInterface.OnClickListener {

    public final RobotConnectFragment fragment;

    public DialogRetryClickListener(final RobotConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        fragment.presenter.connectBle();
        fragment.alertDialog.dismiss();
    }
}
