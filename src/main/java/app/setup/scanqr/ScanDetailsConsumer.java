/*
 * Success handler for the serial lookup. While the scanner still has a host, it takes the motor
 * unit serial from the fetched details and starts a Bluetooth search for it. The subscription is
 * stored so that stop can dispose it.
 */
package app.setup.scanqr;

import com.cymeria.app.data.remote.server.response.PelroZa;

import app.analytics.screen.AnalyticsManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class ScanDetailsConsumer implements Consumer {
    public final RobotScanner scanner;

    @Override
    public final void accept(Object obj) {
        RobotScanner scanner = this.scanner;
        PelroZa details = (PelroZa) obj;
        if (scanner.host != null) {
            // PelroZaConsumer reads this timer for the scan analytics event.
            AnalyticsManager.Companion.getInstance().startTimer();
            // The search runs on a new thread and delivers its result on the main thread, where
            // the handlers touch views. A found robot goes to PelroZaConsumer, and any error,
            // including the timeout, goes to NoRobotFoundConsumer.
            String motorUnitSerial = details.getData().getMotorUnitSerial();
            // Looks for the robot over Bluetooth, giving up after 25 seconds.
            scanner.lookupSubscription = scanner.bluetoothHelper.findRobotBySerial(motorUnitSerial).timeout(25L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PelroZaConsumer(scanner, details), new NoRobotFoundConsumer(scanner));
        }
    }

    public ScanDetailsConsumer(RobotScanner robotScanner) {
        this.scanner = robotScanner;
    }
}
