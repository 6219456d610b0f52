/*
 * Retry click handler on the can't-establish-connection screen that records a retry event with
 * user email and BLE RSSI metadata, then navigates the setup host to the BLE scan fragment.
 */
package app.robot.connect.ui;

import android.view.View;

import app.analytics.screen.Action;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsMetaDataSet;
import app.analytics.screen.Screen;
import app.setup.SetupFragment;
import app.robot.connect.BleScanFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PairingClickListener implements View.OnClickListener {
    public final CantEstablishConnectionFragment fragment;

    @Override
    public final void onClick(View view) {
        SetupFragment this$0 = this.fragment;
        int companion = CantEstablishConnectionFragment.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AnalyticsManager companion2 = AnalyticsManager.Companion.getInstance();
        // The second argument is null here, where the no-robots-found retry buttons pass a label
        // such as scan_qr.
        companion2.trackEventWithMetaSet(new Screen.CantEstablishConnection(), null, new Action.Retry2(), new AnalyticsMetaDataSet.UserEmailBleRssiSet());
        // The event is tracked before navigation, and true is passed as the navigation flag.
        this$0.host.navigateTo(BleScanFragment.class, true);
    }

    public PairingClickListener(CantEstablishConnectionFragment cantEstablishConnectionFragment) {
        this.fragment = cantEstablishConnectionFragment;
    }
}
