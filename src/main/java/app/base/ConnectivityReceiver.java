/*
 * Turns Bluetooth adapter and network-change broadcasts into calls on its listener, dropping every
 * broadcast while no listener is set. Bluetooth reports are forwarded only when the on/off state
 * differs from the last one sent, while connectivity reports are forwarded every time except the
 * first available one.
 */
package app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.scan.AppUtils;

public class ConnectivityReceiver extends BroadcastReceiver {
    public ConnectivityListener activity;
    /**
     * Null until the first Bluetooth broadcast, so that first one is always forwarded.
     */
    public Boolean bluetoothEnabled;
    public Boolean connectedOnce = Boolean.FALSE;

    public interface ConnectivityListener {
        void onBluetoothStateChanged(boolean isOn);

        void onConnectivityChanged(boolean isConnected);
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, final Intent intent) {
        ConnectivityListener connectivityListener = this.activity;
        if (connectivityListener == null) {
            return;
        }
        String action = intent.getAction();
        if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
            // Only state codes 12 and 11 count as on; any other code, or a missing extra (read as
            // -1), counts as off.
            boolean enabled = (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1) == 12) || (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1) == 11);
            Boolean bool = this.bluetoothEnabled;
            if (bool == null || bool.booleanValue() != enabled) {
                Boolean valueOf = Boolean.valueOf(enabled);
                this.bluetoothEnabled = valueOf;
                this.activity.onBluetoothStateChanged(valueOf.booleanValue());
            }
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            boolean enabled2 = AppUtils.isNetworkAvailable(context) || AppUtils.isWifiConnected(context);
            // The first report of an available connection is swallowed
            if (!this.connectedOnce.booleanValue() && enabled2) {
                this.connectedOnce = Boolean.TRUE;
                return;
            }
            // Reports of no connection, including any that come before the first connection, are
            // forwarded, as are repeated identical reports.
            this.activity.onConnectivityChanged(enabled2);
        }
    }
}
