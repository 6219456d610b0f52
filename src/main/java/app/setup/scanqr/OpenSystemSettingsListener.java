/*
 * Button handler for the no internet dialog that RobotScanner.start shows. It opens the device's
 * main settings screen through the standard settings intent action.
 */
package app.setup.scanqr;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class OpenSystemSettingsListener implements View.OnClickListener {
    public final ScanQrFragment fragment;

    public OpenSystemSettingsListener(ScanQrFragment scanQrFragment) {
        this.fragment = scanQrFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        fragment.startActivity(new Intent("android.settings.SETTINGS"));
    }
}
