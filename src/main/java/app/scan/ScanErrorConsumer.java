package app.scan;

import io.reactivex.functions.Consumer;

/**
 * One shared instance, passed to every serial lookup chain that ScanDeviceFunction builds.
 */
public final class ScanErrorConsumer implements Consumer {
    public static final ScanErrorConsumer INSTANCE = new ScanErrorConsumer();

    @Override
    public final void accept(Object o) {
        // Scan request errors are ignored.
    }
}
