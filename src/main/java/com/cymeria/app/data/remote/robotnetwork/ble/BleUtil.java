/*
 * Wraps two hidden Android Bluetooth calls that are looked up by name through reflection: clearing
 * a GATT connection's cached services and removing a device's pairing. Both methods catch every
 * exception and only log it, so a call that is missing on the running platform, or that fails,
 * never reaches the caller.
 */
package com.cymeria.app.data.remote.robotnetwork.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import java.lang.reflect.Method;

import app.logging.AwsLogger;

public class BleUtil {

	private static final String TAG = "BleUtil";

	/**
	 * Refreshes the GATT cache through the hidden "refresh" method of BluetoothGatt.
	 * @param bluetoothGatt the gatt
	 * @return true if refreshing was successful, false else
	 */
	public static boolean refreshDeviceCache(BluetoothGatt bluetoothGatt){

		try {
			AwsLogger.log(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~ [fun refreshDeviceCache] ~~~~~~~~~~~~~~~~~~~~~~~~~~");

			Method localMethod = bluetoothGatt.getClass().getMethod("refresh");
			if (localMethod != null) {
				// The hidden method's result is boxed, so it is cast to Boolean and unboxed. Any
				// failure here, including a null result, is caught below and yields false.
				return ((Boolean) localMethod.invoke(bluetoothGatt)).booleanValue();
			}
		} catch (Exception localException) {
			AwsLogger.error(TAG, "An exception occured while refreshing device");
		}
		return false;
	}

	public static void removeBond(BluetoothDevice device){
		// A null device is ignored without writing any log line.
		if (device == null)
			return;

		try
		{
			AwsLogger.log(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~ [fun removeBond]["+ device.getAddress() +"] ~~~~~~~~~~~~~~~~~~~~~~~~~~");
			Method m = device.getClass().getMethod("removeBond", (Class[]) null);
			m.invoke(device, (Object[]) null);
		}
		catch (Exception e) {
			AwsLogger.error(TAG, "removeBond error" + e.getMessage());
		}
	}
}
