/*
 * Dismiss handler for the help dialog shown on the first visit. It records qr_help_shown as true,
 * which RobotScanner.start reads so that it skips the dialog next time. It then starts the camera
 * only if camera permission is already granted.
 */
package app.setup.scanqr;

import app.scan.LogUtils;
import android.content.DialogInterface;

import app.bootstrap.prefs.AppPreferences;

public final class QrHelpDismissListener implements DialogInterface.OnDismissListener {
    public final ScanQrFragment fragment;

    public QrHelpDismissListener(ScanQrFragment scanQrFragment) {
        this.fragment = scanQrFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ScanQrFragment fragment = this.fragment;
        AppPreferences.instance.preferences.edit().putBoolean("qr_help_shown", true).apply();
        // The camera starts here because start does not start it on the first visit.
        if (LogUtils.hasCameraPermission(fragment)) {
            fragment.startCameraIfPermitted();
        }
    }
}
