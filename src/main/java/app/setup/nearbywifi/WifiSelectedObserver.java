/*
 * When a nearby network is picked, starts the wifi connection flow with that network's name and
 * security type, passing null as the second string.
 */
package app.setup.nearbywifi;

import androidx.lifecycle.Observer;

import com.cymeria.app.data.model.SecurityType;
import com.cymeria.app.data.model.WifiNetworkModel;

import kotlin.jvm.internal.Intrinsics;

public final class WifiSelectedObserver implements Observer {
    public final NearbyWifiFragment owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        NearbyWifiBaseFragment this$0 = this.owner;
        WifiNetworkModel wifiNetworkModel = (WifiNetworkModel) t;
        int i = NearbyWifiFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String wifiName = wifiNetworkModel.getWifiName();
        SecurityType securityType = wifiNetworkModel.getSecurityType();
        // A network with no security type throws here, so a model must carry one before it can be
        // selected.
        Intrinsics.checkNotNull(securityType);
        this$0.navigateToWifiConnection(wifiName, null, securityType);
    }

    public WifiSelectedObserver(NearbyWifiFragment nearbyWifiFragment) {
        this.owner = nearbyWifiFragment;
    }
}
