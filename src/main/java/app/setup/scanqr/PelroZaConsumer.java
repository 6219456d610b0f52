/*
 * Success handler for the Bluetooth search. It receives the found device's scan result and holds
 * the details fetched for the scanned serial. It logs the scan event, stops loading, and stores
 * the details, signal strength and Bluetooth address on the shared repository robot. It then opens
 * the Bluetooth scan screen.
 */
package app.setup.scanqr;

import com.cymeria.app.data.model.BleRobotScanResult;
import com.cymeria.app.data.remote.server.response.PelroZa;
import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.functions.Consumer;

import app.setup.SetupHost;
import app.robot.connect.BleScanFragment;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.Action.Connect;
import app.analytics.screen.AnalyticsMetaDataSet.UserEmailBleRssiSet;
import app.analytics.screen.Screen.QrCodeScanned;

public final class PelroZaConsumer implements Consumer {
    public final RobotScanner scanner;
    public final PelroZa details;

    public PelroZaConsumer(RobotScanner robotScanner, PelroZa pelroZa) {
        this.scanner = robotScanner;
        this.details = pelroZa;
    }

    @Override
    public final void accept(Object o) {
        RobotScanner scanner = this.scanner;
        PelroZa details = this.details;
        BleRobotScanResult result = (BleRobotScanResult) o;
        // A null host means stop has run, so a result that arrives after the screen has gone is
        // dropped.
        if (scanner.host != null) {
            AnalyticsManager.Companion companion = AnalyticsManager.Companion;
            // Elapsed time since the analytics timer was started, sent as the value of the scan
            // event.
            String elapsedTime = companion.getInstance().getTimePassed();
            companion.getInstance().trackEventWithMetaSet(new QrCodeScanned(), elapsedTime, new Connect(), new UserEmailBleRssiSet());
            ((ScanQrFragment) scanner.host).setLoading(false);
            RobotRepository.getInstance().robot.insertRobotResponse(details);
            RobotRepository.getInstance().robot.setCurrentRSSI(result.getRssi());
            RobotRepository.getInstance().robot.setBluetoothDeviceAddress(result.getBluetoothDevice().getAddress());
            // The fragment's own host may be null. In that case the data stays stored but no
            // screen opens.
            SetupHost host = ((ScanQrFragment) scanner.host).host;
            if (host != null) {
                host.navigateTo(BleScanFragment.class);
            }
        }
    }
}
