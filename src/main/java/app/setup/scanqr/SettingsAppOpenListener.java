/*
 * Click handler that opens this app's details page in the system settings. It builds the intent
 * from the application details action and a "package:" URI made from the fragment's package name.
 */
package app.setup.scanqr;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class SettingsAppOpenListener implements View.OnClickListener {
    public final ScanQrFragment fragment;

    public SettingsAppOpenListener(ScanQrFragment scanQrFragment) {
        this.fragment = scanQrFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // requireContext throws if the fragment is no longer attached to a context.
        intent.setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
        fragment.startActivity(intent);
    }
}
