/*
 * Holds a reference to one ScanQrFragment and has no behavior.
 */
package app.setup.scanqr;

public final class ScanFragmentHolder {
    public final ScanQrFragment fragment;

    public ScanFragmentHolder(ScanQrFragment scanQrFragment) {
        this.fragment = scanQrFragment;
    }
}
