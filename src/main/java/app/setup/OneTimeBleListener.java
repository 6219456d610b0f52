/*
 * Handles a permission result by starting a new setup activity in one-time BLE mode.
 */
package app.setup;

import android.content.Context;
import android.content.Intent;

import app.robot.connect.BleScanFragment;
import app.scan.PermissionCallback;

import com.cymeria.app.data.model.connectionstate.ConnectionStateType;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.setup.SetupActivity;

public class OneTimeBleListener implements PermissionCallback {
    public final SetupFragment fragment;

    public OneTimeBleListener(SetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccepted() {
        // Switches the connection type before the new activity starts, so the scan screen opens
        // with ONE_TIME_BLE already set.
        RobotRepository.getInstance().getConnectionManager().changeConnectionType(ConnectionStateType.ONE_TIME_BLE);
        Context context = fragment.getContext();
        Intent intent = new Intent(context, SetupActivity.class);
        // The fragment class itself is passed as a Serializable extra under EXTRA_FRAGMENT.
        intent.putExtra("EXTRA_FRAGMENT", BleScanFragment.class);
        fragment.startActivity(intent);
    }

    @Override
    public void onRejected() {

    }
}
