/*
 * Success handler for a robot lookup. It always hides the view's progress indicator. Only when the
 * response status equals "1" does it copy the presenter's scanned device into the shared
 * repository robot (details, signal strength and Bluetooth address) and then ask the view to open
 * the robot screen. Any other status, or a null response, stops after the progress indicator is
 * hidden.
 */
package app.setup.robot.lookup;

import android.bluetooth.BluetoothDevice;

import com.cymeria.app.data.model.BleRobotScanResult;
import com.cymeria.app.data.model.robot.Robot;
import com.cymeria.app.data.remote.server.response.CymeriaResponse;
import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class RobotLookupSuccessConsumer implements Consumer {
    public final FreeMotorUnitPresenterImpl presenter;

    public RobotLookupSuccessConsumer(FreeMotorUnitPresenterImpl freeMotorUnitPresenterImpl) {
        this.presenter = freeMotorUnitPresenterImpl;
    }

    @Override
    public final void accept(Object o) {
        FreeMotorUnitPresenterImpl presenter = this.presenter;
        CymeriaResponse response = (CymeriaResponse) o;
        FreeMotorUnitView view = presenter.view;
        if (view != null) {
            view.showProgress(false);
        }
        String address = null;
        // Intrinsics.areEqual accepts null on both sides, so a null response compares null with
        // "1" and is treated like a failed status.
        if (Intrinsics.areEqual(response == null ? null : response.getStatus(), "1")) {
            Robot robot = RobotRepository.getInstance().robot;
            BleRobotScanResult scanResult = presenter.device;
            robot.insertRobotResponse(scanResult == null ? null : scanResult.getPelroZa());
            Robot robotForRssi = RobotRepository.getInstance().robot;
            BleRobotScanResult rssiResult = presenter.device;
            Integer rssi;
            if (rssiResult == null) {
                rssi = null;
            } else {
                rssi = rssiResult.getRssi();
            }
            // Precondition: presenter.device must be set here. A null device leaves rssi null, and
            // checkNotNull then throws a NullPointerException before the address is stored or the
            // screen opens.
            Intrinsics.checkNotNull(rssi);
            robotForRssi.setCurrentRSSI(rssi);
            Robot robotForAddress = RobotRepository.getInstance().robot;
            BleRobotScanResult addressResult = presenter.device;
            if (addressResult != null) {
                BluetoothDevice bluetoothDevice = addressResult.getBluetoothDevice();
                if (bluetoothDevice != null) {
                    address = bluetoothDevice.getAddress();
                }
            }
            // A scan result without a BluetoothDevice stores a null address.
            robotForAddress.setBluetoothDeviceAddress(address);
            FreeMotorUnitView nextView = presenter.view;
            if (nextView != null) {
                nextView.openMyRobot();
            }
        }
    }
}
