/*
 * Forwards a triple of network name, a second string and a SecurityType to
 * navigateToWifiConnection on the base fragment.
 */
package app.setup.nearbywifi;

import androidx.lifecycle.Observer;

import com.cymeria.app.data.model.SecurityType;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public final class WifiSecurityObserver implements Observer {
    public final ChooseNetworkFragment owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        NearbyWifiBaseFragment this$0 = this.owner;
        Triple triple = (Triple) t;
        int i = ChooseNetworkFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Each element is cast as it is read, so a value of the wrong type throws
        // ClassCastException here. Unlike WifiSelectedObserver, this path can pass a non-null
        // second string.
        this$0.navigateToWifiConnection((String) triple.getFirst(), (String) triple.getSecond(), (SecurityType) triple.getThird());
    }

    public WifiSecurityObserver(ChooseNetworkFragment chooseNetworkFragment) {
        this.owner = chooseNetworkFragment;
    }
}
