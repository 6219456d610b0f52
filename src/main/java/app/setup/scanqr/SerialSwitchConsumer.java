/*
 * Success handler for the serial switch request. When the response status is "1", it looks up the
 * newly scanned serial through fetchPelroZa; any other status does nothing further.
 */
package app.setup.scanqr;

import com.cymeria.app.data.remote.server.response.CymeriaResponse;

import io.reactivex.functions.Consumer;

public final class SerialSwitchConsumer implements Consumer {
    public final RobotScanner scanner;
    public final String serialNumber;

    public SerialSwitchConsumer(RobotScanner robotScanner, String str) {
        this.scanner = robotScanner;
        this.serialNumber = str;
    }

    @Override
    public final void accept(Object o) {
        RobotScanner scanner = this.scanner;
        String serialNumber = this.serialNumber;
        CymeriaResponse response = (CymeriaResponse) o;
        if (response.getStatus().equals("1")) {
            scanner.fetchPelroZa(serialNumber);
        }
    }
}
