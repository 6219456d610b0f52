/*
 * A row click handler for NearbyNetworksAdapter that passes the clicked row's WifiNetworkModel to
 * the adapter's NetworkClickListener. It keeps the adapter and the view holder, not the model
 * itself. The model is therefore read at click time, and a row that has been rebound reports its
 * current network.
 */
package app.wifi.nearby;

import android.view.View;

import com.cymeria.app.data.model.WifiNetworkModel;

import kotlin.jvm.internal.Intrinsics;

public final class WifiNetworkClickListener implements View.OnClickListener {
    public final NearbyNetworksAdapter owner;
    public final NearbyNetworksAdapter.WifiNetworkViewHolder holder;

    public WifiNetworkClickListener(NearbyNetworksAdapter nearbyNetworksAdapter, NearbyNetworksAdapter.WifiNetworkViewHolder wifiNetworkViewHolder) {
        this.owner = nearbyNetworksAdapter;
        this.holder = wifiNetworkViewHolder;
    }

    @Override
    public final void onClick(View view) {
        NearbyNetworksAdapter nearbyNetworksAdapter = this.owner;
        NearbyNetworksAdapter.WifiNetworkViewHolder wifiNetworkViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(nearbyNetworksAdapter, "this$0");
        Intrinsics.checkNotNullParameter(wifiNetworkViewHolder, "this$1");
        // The listener is read from the adapter on each click, so replacing it affects rows that
        // already exist.
        NearbyNetworksAdapter.NetworkClickListener networkClickListener = nearbyNetworksAdapter.listener;
        WifiNetworkModel wifiNetworkModel = wifiNetworkViewHolder.wifiNetworkModel;
        // wifiNetworkModel is assigned when the row is bound. A click on a row with no model fails
        // here rather than passing null to the listener.
        if (wifiNetworkModel != null) {
            networkClickListener.onNetworkClick(wifiNetworkModel);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("wifiNetworkModel");
            // throwUninitializedPropertyAccessException throws by itself. The throw null only
            // tells the compiler that this branch never returns.
            throw null;
        }
    }
}
