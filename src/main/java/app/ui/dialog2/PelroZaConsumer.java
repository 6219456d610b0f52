/*
 * Handles a successful PelroZa response for EnterSerialDialog. It inserts the response into the
 * repository's robot, then copies the dialog's BLE scan RSSI and Bluetooth device address onto
 * that same robot. Finally it runs the dialog's optional listener and closes the dialog. The scan
 * result is fetched from the fragment once for the RSSI step and again for the address step.
 */
package app.ui.dialog2;

import android.bluetooth.BluetoothDevice;

import com.cymeria.app.data.model.BleRobotScanResult;
import com.cymeria.app.data.model.robot.Robot;
import com.cymeria.app.data.remote.server.response.PelroZa;
import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class PelroZaConsumer implements Consumer<PelroZa> {

    public final EnterSerialDialog fragment;

    @Override
    public final void accept(PelroZa details) {
        EnterSerialDialog f = this.fragment;
        EnterSerialDialog.Companion companion = EnterSerialDialog.Companion;
        RobotRepository.getInstance().robot.insertRobotResponse(details);
        Robot robot = RobotRepository.getInstance().robot;
        BleRobotScanResult scanResult = f.getScanResult();
        String address = null;
        Integer rssi;
        // A missing scan result leaves rssi null, and checkNotNull then throws. This consumer
        // therefore requires the dialog to have a scan result with an RSSI.
        if (scanResult == null) {
            rssi = null;
        } else {
            rssi = scanResult.getRssi();
        }
        Intrinsics.checkNotNull(rssi);
        robot.setCurrentRSSI(rssi);
        Robot addressRobot = RobotRepository.getInstance().robot;
        BleRobotScanResult addressScanResult = f.getScanResult();
        // Unlike the RSSI, the address tolerates a missing scan result or device; in that case the
        // address is set to null.
        if (addressScanResult != null) {
            BluetoothDevice bluetoothDevice = addressScanResult.getBluetoothDevice();
            if (bluetoothDevice != null) {
                address = bluetoothDevice.getAddress();
            }
        }
        addressRobot.setBluetoothDeviceAddress(address);
        SimpleCallback listener = f.getListener();
        // The listener is optional, and the dialog closes either way.
        if (listener != null) {
            listener.execute();
        }
        // dismissAllowingStateLoss lets the dialog close even when the response arrives after the
        // fragment's state was saved.
        f.dismissAllowingStateLoss();
    }

    public PelroZaConsumer(EnterSerialDialog fragment) {
        this.fragment = fragment;
    }

}
