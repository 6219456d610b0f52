/*
 * Error handler for the Bluetooth search that follows the serial lookup, including its timeout.
 * The error itself is ignored. If the scanner still has a host, loading stops, processingBarcode
 * is cleared so scanning can resume, and the no robots found screen opens.
 */
package app.setup.scanqr;

import app.scan.LogUtils;
import app.robot.connect.ui.NoRobotsFoundFragment;

import io.reactivex.functions.Consumer;

public final class NoRobotFoundConsumer implements Consumer {
    public final RobotScanner scanner;

    public NoRobotFoundConsumer(RobotScanner robotScanner) {
        this.scanner = robotScanner;
    }

    @Override
    public final void accept(Object o) {
        RobotScanner scanner = this.scanner;
        ScanHost host = scanner.host;
        if (host != null) {
            ((ScanQrFragment) host).setLoading(false);
            ScanQrFragment fragment = (ScanQrFragment) scanner.host;
            fragment.processingBarcode = false;
            if (fragment.host != null) {
                LogUtils.logInfo(fragment, "@@navigateToNoRobotFound");
                fragment.host.navigateTo(NoRobotsFoundFragment.class);
            }
        }
    }
}
