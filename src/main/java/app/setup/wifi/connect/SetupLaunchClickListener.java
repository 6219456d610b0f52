/*
 * Click handler, used by ConnectionErrorConsumer as the connection-lost dialog's button. It starts
 * SetupActivity with the BleScanFragment class passed under EXTRA_FRAGMENT. The fragment's own
 * activity is not finished here.
 */
package app.setup.wifi.connect;

import android.content.Intent;
import android.view.View;

import com.cymeria.app.module.setup.SetupActivity;

import app.robot.connect.BleScanFragment;

public final class SetupLaunchClickListener implements View.OnClickListener {

    public final RobotConnectFragment fragment;

    public SetupLaunchClickListener(final RobotConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(fragment.getContext(), SetupActivity.class);
        intent.putExtra("EXTRA_FRAGMENT", BleScanFragment.class);
        fragment.startActivity(intent);
    }
}
