/*
 * Error handler for the serial switch request. It stops loading and then, for a TimeoutException,
 * shows the generic error dialog. Any other error goes to the fragment's showError.
 */
package app.setup.scanqr;

import com.cymeria.app.R;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeoutException;

import app.ui.dialog2.AppDialogs;

public final class ScanErrorConsumer implements Consumer {
    public final RobotScanner scanner;

    public ScanErrorConsumer(RobotScanner robotScanner) {
        this.scanner = robotScanner;
    }

    @Override
    public final void accept(Object o) {
        RobotScanner scanner = this.scanner;
        Throwable error = (Throwable) o;
        ((ScanQrFragment) scanner.host).setLoading(false);
        if (error instanceof TimeoutException) {
            AppDialogs.showSimpleDialog(((ScanQrFragment) scanner.host).getActivity(), null, R.string.general_error_title,
                    R.string.general_error_text, R.string.ok, null);
        } else {
            ((ScanQrFragment) scanner.host).showError();
        }
    }
}
