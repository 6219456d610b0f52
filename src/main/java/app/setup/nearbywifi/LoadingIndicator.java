/*
 * For each emitted WifiNetworkModel, starts ChooseNetworkFragment through the setup host and
 * passes the model as a Serializable argument in a new Bundle.
 */
package app.setup.nearbywifi;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.cymeria.app.data.model.WifiNetworkModel;

import app.setup.SetupFragment;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingIndicator implements Observer {
    public final NearbyWifiFragment owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        SetupFragment this$0 = this.owner;
        WifiNetworkModel wifiNetworkModel = (WifiNetworkModel) t;
        int i = NearbyWifiFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Bundle bundle = new Bundle();
        // The model is stored under the key network_sensive, so any reader of this bundle must use
        // that same spelling to get it back.
        bundle.putSerializable("network_sensive", wifiNetworkModel);
        this$0.host.startFragmentWithArgs(ChooseNetworkFragment.class, false, true, bundle);
    }

    public LoadingIndicator(NearbyWifiFragment nearbyWifiFragment) {
        this.owner = nearbyWifiFragment;
    }
}
