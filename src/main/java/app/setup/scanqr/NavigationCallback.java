/*
 * Callback given to EnterSerialDialog in serial switch mode. When run, it asks the fragment's host
 * to open the Bluetooth scan screen.
 */
package app.setup.scanqr;

import app.robot.connect.BleScanFragment;
import app.ui.dialog2.SimpleCallback;

public final class NavigationCallback implements SimpleCallback {
    public final ScanQrFragment fragment;

    public NavigationCallback(ScanQrFragment scanQrFragment) {
        this.fragment = scanQrFragment;
    }

    @Override
    public final void execute() {
        fragment.host.navigateWithOptions(BleScanFragment.class, true, true, null);
    }
}
