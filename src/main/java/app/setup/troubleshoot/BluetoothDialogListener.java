/*
 * Offers a switch to Bluetooth connectivity. Each tap opens a two-button dialog whose OK action is
 * a new OneTimeBleListener for the same fragment, while cancel has no listener.
 */
package app.setup.troubleshoot;

import android.view.View;

import com.cymeria.app.R;

import app.setup.OneTimeBleListener;
import app.ui.dialog2.AppDialogs;

import kotlin.jvm.internal.Intrinsics;

public final class BluetoothDialogListener implements View.OnClickListener {
    public final TroubleshootingFragment fragment;

    @Override
    public final void onClick(View view) {
        TroubleshootingFragment troubleshootingFragment = this.fragment;
        int i = TroubleshootingFragment.INITIAL_STATE;
        // Kotlin's null check fails fast if the fragment reference is null.
        Intrinsics.checkNotNullParameter(troubleshootingFragment, "this$0");
        AppDialogs.showTwoButtonDialogWithIcon(troubleshootingFragment.getContext(), null, R.string.change_to_bluetooth_connectivity, R.string.change_to_bluetooth_connectivity_text, R.string.ok, R.string.cancel, false, new OneTimeBleListener(troubleshootingFragment), null);
    }

    public BluetoothDialogListener(TroubleshootingFragment troubleshootingFragment) {
        this.fragment = troubleshootingFragment;
    }
}
