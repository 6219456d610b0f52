/*
 * Error handler for the serial lookup started by fetchPelroZa; it keeps the scanned serial. It
 * stops loading, lets scanning resume and counts the failure on the scanner. Every third failure
 * sends the user to robot search. Earlier failures show a timeout dialog, open the wrong robot
 * screen for certain numeric error codes, or show the generic error.
 */
package app.setup.scanqr;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cymeria.app.R;
import com.cymeria.app.module.setup.error.wrongRoobot.WrongRobotActivity;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.concurrent.TimeoutException;

import app.setup.SetupHost;
import app.setup.robotsearch.RobotSearchFragment;
import app.ui.dialog2.AppDialogs;

public final class ScanRetryConsumer implements Consumer {
    public final RobotScanner scanner;
    public final String barcode;

    public ScanRetryConsumer(RobotScanner robotScanner, String str) {
        this.scanner = robotScanner;
        this.barcode = str;
    }

    @Override
    public final void accept(Object o) {
        RobotScanner scanner = this.scanner;
        String barcode = this.barcode;
        Throwable error = (Throwable) o;
        ((ScanQrFragment) scanner.host).setLoading(false);
        // Like the other failure handlers, it lets the next scanned code through.
        ((ScanQrFragment) scanner.host).processingBarcode = false;
        // The count wraps. Failures one and two show an error, the third resets the count to 0 and
        // navigates, and the fourth starts again at 1.
        if (++scanner.retryCount == 3) {
            scanner.retryCount = 0;
            ScanQrFragment fragment = (ScanQrFragment) scanner.host;
            // Called with false here, unlike the true used on the scan path; navigation happens
            // only when it returns true.
            if (fragment.checkPermissions(false)) {
                SetupHost host = fragment.host;
                if (host != null) {
                    host.navigateTo(RobotSearchFragment.class);
                }
            }
        } else if (error instanceof TimeoutException) {
            AppDialogs.showSimpleDialog(((ScanQrFragment) scanner.host).getActivity(), null, R.string.general_error_title,
                    R.string.general_error_text, R.string.ok, null);
        } else if (error.getMessage() != null && error.getMessage().matches("-?\\d+")) {
            int errorCode = Integer.parseInt(error.getMessage());
            // These error codes open the wrong robot screen.
            if (errorCode != -6 && errorCode != -5 && errorCode != -3 && errorCode != -2) {
                ((ScanQrFragment) scanner.host).showError();
            } else {
                Fragment hostFragment = (ScanQrFragment) scanner.host;
                Intent intent = new Intent(hostFragment.getContext(), WrongRobotActivity.class);
                // No robot is passed; the screen gets the status code and the scanned serial
                // instead.
                intent.putExtra(WrongRobotActivity.extraRobotKey, (Serializable) null);
                intent.putExtra(WrongRobotActivity.extraStatusKey, errorCode);
                intent.putExtra(WrongRobotActivity.extraDeviceSerialKey, barcode);
                hostFragment.startActivity(intent);
            }
        } else {
            ((ScanQrFragment) scanner.host).showError();
        }
    }
}
