/*
 * Reacts when the user declines the Bluetooth dialog in setup. If Bluetooth is missing or still
 * off, the dialog is shown again. If Bluetooth is on, the current content fragment is logged.
 * Setup then returns to the setup fragment only when communication is not cloud-based and one of
 * five Wi-Fi or robot-connect screens is showing.
 */
package app.setup;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.settings.wifi.ConfirmNetworkFragment;
import app.setup.wifi.connect.RobotConnectFragment;
import app.setup.wifi.WifiDetailsFragment;
import app.setup.nearbywifi.ChooseNetworkFragment;
import app.setup.nearbywifi.NearbyWifiFragment;
import app.ui.dialog2.ResultCallback;

import com.cymeria.app.R;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.setup.SetupActivity;

import java.util.Objects;

public final class BluetoothStateListener implements ResultCallback {
    public final SetupActivity activity;

    @Override
    public final void onResult(boolean accepted) {
        SetupActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // An accepted result does nothing. Only a refusal goes on to check the adapter.
        if (!accepted) {
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter returns null on devices without Bluetooth. That case is treated
            // like Bluetooth being off.
            if (!(defaultAdapter != null && defaultAdapter.isEnabled())) {
                activity.bluetoothDialog.show();
            } else {
                Fragment findFragmentById = activity.fragmentManager.findFragmentById(R.id.fragment_content);
                Log.d("SetupActivity", "BLE is enabled after disabled current fragment = " + findFragmentById.getClass().getSimpleName() + " getCommunicationType = " + RobotRepository.getInstance().getCommunicationType());
                // Under cloud communication these screens stay open, because that mode does not
                // depend on the Bluetooth link.
                if (!RobotRepository.getInstance().isCloudCommunication() && (findFragmentById instanceof RobotConnectFragment ||
                        findFragmentById instanceof WifiDetailsFragment ||
                        findFragmentById instanceof NearbyWifiFragment ||
                        findFragmentById instanceof ChooseNetworkFragment
                        || findFragmentById instanceof ConfirmNetworkFragment)) {
                    activity.navigateToSetupFragment();
                }
            }
        }
    }

    public BluetoothStateListener(SetupActivity activity) {
        this.activity = activity;
    }
}
