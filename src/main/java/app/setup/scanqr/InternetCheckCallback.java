/*
 * Result callback for the invalid serial dialog. A negative result logs the "dismiss" outcome and
 * clears processingBarcode so the next scanned code is handled; a positive result does nothing.
 */
package app.setup.scanqr;

import app.ui.dialog2.ResultCallback;

public final class InternetCheckCallback implements ResultCallback {
    public final ScanQrFragment fragment;

    public InternetCheckCallback(ScanQrFragment scanQrFragment) {
        this.fragment = scanQrFragment;
    }

    @Override
    public final void onResult(boolean confirmed) {
        ScanQrFragment fragment = this.fragment;
        if (!confirmed) {
            ((RobotScanner) fragment.presenter).trackScanResult(false);
            fragment.processingBarcode = false;
        }
    }
}
