/*
 * Click handler on the no-robots-found screen that tracks a retry event labeled scan_qr with user
 * email and BLE RSSI metadata, then sends the setup host to the QR scan fragment.
 */
package app.robot.connect.ui;

import android.view.View;

import app.analytics.screen.Action;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsMetaDataSet;
import app.analytics.screen.Screen;
import app.setup.SetupFragment;
import app.setup.scanqr.ScanQrFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ScanQrClickListener implements View.OnClickListener {
    public final NoRobotsFoundFragment fragment;

    @Override
    public final void onClick(View view) {
        SetupFragment this$0 = this.fragment;
        int companion = NoRobotsFoundFragment.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AnalyticsManager.Companion.getInstance().trackEventWithMetaSet(new Screen.NoRobotsFound(), "scan_qr", new Action.Retry2(), new AnalyticsMetaDataSet.UserEmailBleRssiSet());
        // True is passed as the navigation flag, as in the other setup navigation handlers.
        this$0.host.navigateTo(ScanQrFragment.class, true);
    }

    public ScanQrClickListener(NoRobotsFoundFragment noRobotsFoundFragment) {
        this.fragment = noRobotsFoundFragment;
    }
}
