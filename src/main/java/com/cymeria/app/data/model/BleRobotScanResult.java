package com.cymeria.app.data.model;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.cymeria.app.data.model.connectivityIndicator.ConnectivityIconState;
import com.cymeria.app.data.remote.server.response.PelroZa;

/**
 * One robot found by the Bluetooth scan: the device, its signal strength, the server's details for
 * its serial (PelroZa), the lookup status code and its kind ("robot" or a new motor unit).
 */
public class BleRobotScanResult implements Parcelable {

    private BluetoothDevice bluetoothDevice;
    private PelroZa pelroZa;
    private String type;
    private int status;
    private int robotRSSIRangeDrawable;

    public BleRobotScanResult() {
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public PelroZa getPelroZa() {
        return pelroZa;
    }

    public void setPelroZa(PelroZa pelroZa) {
        this.pelroZa = pelroZa;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The signal icon for the scanned RSSI (its strength range), as the screens load it. */
    public int getRobotRSSIRangeDrawable() {
        return new ConnectivityIconState.BLE(robotRSSIRangeDrawable).getDrawable();
    }

    /**
     * The scanners store the scanned RSSI here.
     */
    public void setRobotRSSIRangeDrawable(int robotRSSIRangeDrawable) {
        this.robotRSSIRangeDrawable = robotRSSIRangeDrawable;
    }

    /**
     * The RSSI the scan recorded.
     */
    public int getRssi() {
        return robotRSSIRangeDrawable;
    }

    //------------parcelable implementation-----------
    public static final Creator<BleRobotScanResult> CREATOR = new Creator<BleRobotScanResult>() {
        @Override
        public BleRobotScanResult createFromParcel(Parcel in) {
            return new BleRobotScanResult(in);
        }

        @Override
        public BleRobotScanResult[] newArray(int size) {
            return new BleRobotScanResult[size];
        }
    };

    protected BleRobotScanResult(Parcel in) {
        bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        pelroZa = in.readParcelable(PelroZa.class.getClassLoader());
        type = in.readString();
        status = in.readInt();
        robotRSSIRangeDrawable = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bluetoothDevice, flags);
        dest.writeParcelable(pelroZa, flags);
        dest.writeString(type);
        dest.writeInt(status);
        dest.writeInt(robotRSSIRangeDrawable);
    }
}
