/*
 * Turns a server reply for one scanned device into a BleRobotScanResult, filling gaps in the reply
 * and choosing the result's status and type. The reply object is modified in place and then stored
 * in the result.
 */
package app.scan;

import com.cymeria.app.data.model.BleRobotScanResult;
import com.cymeria.app.data.remote.server.ApiStatus;
import com.cymeria.app.data.remote.server.response.RobotData;
import com.cymeria.app.data.remote.server.response.PelroZa;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class ScannedRobotFunction implements Function {
    /**
     * Name sent in the server query, either the derived serial or the device name; used when the
     * reply carries no serial.
     */
    public final String serial;
    public final com.polidea.rxandroidble2.scan.ScanResult scannedDevice;

    public ScannedRobotFunction(String serial, com.polidea.rxandroidble2.scan.ScanResult scannedDevice) {
        this.serial = serial;
        this.scannedDevice = scannedDevice;
    }

    @Override
    public final Object apply(Object o) {
        String serial = this.serial;
        com.polidea.rxandroidble2.scan.ScanResult scannedDevice = this.scannedDevice;
        PelroZa details = (PelroZa) o;
        // A status code of -12 is rewritten to "-999" before anything else reads the status, so it
        // also sets the result's status below unless the unit is free.
        if (ApiStatus.getStatusCode(details.getStatus()) == -12) {
            details.setStatus("-999");
        }
        String robotSerial = details.getData().getSerial();
        if (robotSerial == null || robotSerial.length() == 0) {
            details.getData().setSerial(serial);
        }
        String description = details.getData().getDescription();
        if (description == null || description.length() == 0) {
            details.getData().setDescription("DOLPHIN");
        }
        BleRobotScanResult result = new BleRobotScanResult();
        result.setBluetoothDevice(scannedDevice.getBleDevice().getBluetoothDevice());
        result.setRobotRSSIRangeDrawable(scannedDevice.getRssi());
        result.setPelroZa(details);
        PelroZa pelroZa = result.getPelroZa();
        RobotData data;
        if (pelroZa == null) {
            data = null;
        } else {
            data = pelroZa.getData();
        }
        if (data != null) {
            data.setMotorUnitSerial(details.getData().getMotorUnitSerial());
        }
        if (DeviceNames.isAllowed(scannedDevice.getBleDevice().getName())) {
            LogUtils.logInfo(BleScanner.INSTANCE, Intrinsics.stringPlus("Show ", details));
        }
        // A free unit, where getIsFree is exactly "Y", gets the status code of "-101" and type new
        // motor unit; any other value keeps the reply status and type robot.
        if (Intrinsics.areEqual(details.getData().getIsFree(), "Y")) {
            result.setStatus(ApiStatus.getStatusCode("-101"));
            result.setType("new motor unit");
        } else {
            result.setStatus(ApiStatus.getStatusCode(details.getStatus()));
            result.setType("robot");
        }
        return result;
    }
}
