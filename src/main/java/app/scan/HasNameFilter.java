package app.scan;

import io.reactivex.functions.Predicate;

/**
 * Keeps only scan results whose Bluetooth device reports a non-null name.
 */
public final class HasNameFilter implements Predicate {
    public static final HasNameFilter INSTANCE = new HasNameFilter();

    @Override
    public final boolean test(Object o) {
        com.polidea.rxandroidble2.scan.ScanResult scannedDevice = (com.polidea.rxandroidble2.scan.ScanResult) o;
        return scannedDevice.getBleDevice().getBluetoothDevice().getName() != null;
    }
}
