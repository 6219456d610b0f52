/*
 * Handles one detected barcode. It goes on only when the code is non-null, no other code is being
 * processed, fine location permission is granted, location services and Bluetooth are on, and the
 * scanner's host passes checkPermissions. A valid serial is then either switched on the server
 * first (serial switch mode) or looked up directly. An invalid one opens a dialog whose buttons
 * clear the processing flag. processingBarcode is set to true here and cleared by handlers such as
 * ScanRetryConsumer and NoRobotFoundConsumer.
 */
package app.setup.scanqr;

import app.scan.LogUtils;
import app.logging.AwsLogger;
import android.bluetooth.BluetoothAdapter;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.request.SwitchMUSerialRequest;
import com.cymeria.app.data.source.robot.RobotRepository;

import app.ui.dialog2.AppDialogs;
import app.scan.AppUtils;
import app.scan.PermissionState;

import kotlin.jvm.internal.Intrinsics;

public final class ScanBarcodeRunnable implements Runnable {
    public final ScanQrFragment fragment;
    public final String barcode;

    public ScanBarcodeRunnable(ScanQrFragment scanQrFragment, String str) {
        this.fragment = scanQrFragment;
        this.barcode = str;
    }

    @Override
    public final void run() {
        ScanQrFragment fragment = this.fragment;
        String barcode = this.barcode;
        FragmentActivity activity = fragment.getActivity();
        // getActivity is null once the fragment is detached, and checkNotNull then throws instead
        // of running the checks.
        Intrinsics.checkNotNull(activity);
        // Maps the permission to GRANTED, to DENIED when a rationale should be shown, or otherwise
        // to UNKNOWN. The result is then reduced to 1 only for GRANTED.
        int locationGranted = (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0
                ? PermissionState.GRANTED
                : ActivityCompat.shouldShowRequestPermissionRationale(activity,
                "android.permission.ACCESS_FINE_LOCATION") ? PermissionState.DENIED : PermissionState.UNKNOWN) == PermissionState.GRANTED
                ? 1 : 0;
        boolean locationEnabled = LogUtils.isLocationEnabled(fragment.getActivity());
        boolean bluetoothEnabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
        if (barcode != null && !fragment.processingBarcode && locationGranted != 0 && locationEnabled && bluetoothEnabled) {
            AwsLogger.debug(ScanQrFragment.TAG, "Barcode detected! - " + barcode);
            // Set before any request is made, so codes detected while this one is being processed
            // are ignored.
            fragment.processingBarcode = true;
            RobotScanner scanner = (RobotScanner) fragment.presenter;
            ScanHost host = scanner.host;
            if (host != null && ((ScanQrFragment) host).checkPermissions(true)) {
                String serialNumber;
                if (barcode.contains("?sn=")) {
                    // Everything after the first "?sn=" becomes the serial, so
                    // "code?sn=A12345BC67" gives "A12345BC67". A code without "?sn=" gives an
                    // empty serial, which fails the check below.
                    serialNumber = barcode.substring(barcode.indexOf("?sn=") + 4);
                } else {
                    serialNumber = "";
                }
                // A valid serial number has 10 characters with letters at positions 0, 6 and 7.
                if (serialNumber.length() == 10 && Character.isLetter(serialNumber.charAt(0)) && Character.isLetter(serialNumber.charAt(6))
                        && Character.isLetter(serialNumber.charAt(7))) {
                    // With no network, loading is not shown and no request is made.
                    if (AppUtils.isNetworkAvailable(((ScanQrFragment) scanner.host).getContext())) {
                        ((ScanQrFragment) scanner.host).setLoading(true);
                        if (RobotScanner.useSerialSwitch) {
                            // Both serials are uppercased before the switch. The current serial
                            // comes from the scan result given to start, which must be set in this
                            // mode. Success goes to SerialSwitchConsumer, which then looks up the
                            // new serial, and errors go to ScanErrorConsumer.
                            scanner.switchSubscription = RobotRepository.getInstance()
                                    .switchMuSerial(new SwitchMUSerialRequest(serialNumber.toUpperCase(),
                                    scanner.scanResult.getPelroZa().getData().getMotorUnitSerial().toUpperCase()))
                                    .subscribe(new SerialSwitchConsumer(scanner, serialNumber), new ScanErrorConsumer(scanner));
                        } else {
                            scanner.fetchPelroZa(serialNumber);
                        }
                    }
                } else {
                    ScanQrFragment hostFragment = (ScanQrFragment) scanner.host;
                    // Confirming logs "ok" and clears the processing flag through
                    // RetryScanListener. A negative result does the same with "dismiss" through
                    // InternetCheckCallback.
                    AppDialogs.showDialogWithCallback(hostFragment.getContext(), null, R.string.dialog_invalid_sernum_title,
                            R.string.dialog_invalid_sernum_message, R.string.ok, new RetryScanListener(hostFragment),
                            new InternetCheckCallback(hostFragment));
                }
            }
        }
    }
}
