package app.setup.scanqr;

import android.view.View;

/**
 * Confirm button of the invalid serial dialog, which logs the "ok" outcome and lets the next
 * scanned code through.
 */
public final class RetryScanListener implements View.OnClickListener {
    public final ScanQrFragment fragment;

    public RetryScanListener(ScanQrFragment scanQrFragment) {
        this.fragment = scanQrFragment;
    }

    @Override
    public final void onClick(View view) {
        ((RobotScanner) fragment.presenter).trackScanResult(true);
        fragment.processingBarcode = false;
    }
}
