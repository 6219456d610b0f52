package com.cymeria.app.data.model

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityIconState
import com.cymeria.app.data.remote.server.response.PelroZa

/**
 * One robot found by a Bluetooth scan: the device, the server's details for its serial, the
 * result type and status, and the signal strength.
 */
class BleRobotScanResult() : Parcelable {
    var bluetoothDevice: BluetoothDevice? = null
    var pelroZa: PelroZa? = null
    var type: String? = null
    var status: Int = 0
    var rssi: Int = 0

    /** Set with the scan's RSSI in dBm; read back as the signal icon for that RSSI. */
    var robotRSSIRangeDrawable: Int
        get() = ConnectivityIconState.BLE(rssi).drawable
        set(value) {
            rssi = value
        }

    constructor(parcel: Parcel) : this() {
        bluetoothDevice = parcel.readParcelable(BluetoothDevice::class.java.classLoader)
        pelroZa = parcel.readParcelable(PelroZa::class.java.classLoader)
        type = parcel.readString()
        status = parcel.readInt()
        rssi = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(bluetoothDevice, flags)
        dest.writeParcelable(pelroZa, flags)
        dest.writeString(type)
        dest.writeInt(status)
        dest.writeInt(rssi)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BleRobotScanResult> {
        override fun createFromParcel(parcel: Parcel) = BleRobotScanResult(parcel)
        override fun newArray(size: Int) = arrayOfNulls<BleRobotScanResult>(size)
    }
}
