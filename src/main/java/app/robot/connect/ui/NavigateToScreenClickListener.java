/*
 * Click handler on the can't-establish-connection screen that navigates the setup host to the QR
 * scan fragment, passing true as the navigation flag.
 */
package app.robot.connect.ui;

import android.view.View;

import app.setup.SetupFragment;
import app.setup.scanqr.ScanQrFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NavigateToScreenClickListener implements View.OnClickListener {
    public final CantEstablishConnectionFragment fragment;

    @Override
    public final void onClick(View view) {
        SetupFragment this$0 = this.fragment;
        int companion = CantEstablishConnectionFragment.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Unlike the retry buttons below, this handler sends no analytics event before navigating.
        this$0.host.navigateTo(ScanQrFragment.class, true);
    }

    public NavigateToScreenClickListener(CantEstablishConnectionFragment cantEstablishConnectionFragment) {
        this.fragment = cantEstablishConnectionFragment;
    }
}
