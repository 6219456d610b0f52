/*
 * Reacts to a connection result pair. When the first Boolean is true, it dismisses the dialog and
 * pops the setup stack back to WellDoneFragment if the second Boolean is true, or to
 * WarrantyReceiptFragment otherwise.
 */
package app.setup.nearbywifi;

import androidx.lifecycle.Observer;

import app.coupon.WarrantyReceiptFragment;
import app.setup.welldone.WellDoneFragment;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class WifiConnectObserver implements Observer {
    public final NearbyWifiBaseFragment owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        NearbyWifiBaseFragment this$0 = this.owner;
        Pair pair = (Pair) t;
        int i = NearbyWifiBaseFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A false first value does nothing and leaves the dialog open. The second value is read
        // only on success, so it may be absent on failure.
        if (((Boolean) pair.getFirst()).booleanValue()) {
            this$0.dismissDialog();
            boolean isRegistered = ((Boolean) pair.getSecond()).booleanValue();
            this$0.host.popToFragment(isRegistered ? WellDoneFragment.class : WarrantyReceiptFragment.class);
        }
    }

    public WifiConnectObserver(NearbyWifiBaseFragment nearbyWifiBaseFragment) {
        this.owner = nearbyWifiBaseFragment;
    }
}
