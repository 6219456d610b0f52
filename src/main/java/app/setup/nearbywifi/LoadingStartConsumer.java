/*
 * Runs when a subscription to the wifi-list load starts, which is why it receives the Disposable.
 * It empties the robot repository's wifi network relay, marking it NEVER_SET, and then calls
 * readWifiListAck on the same repository.
 */
package app.setup.nearbywifi;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.scan.TriState;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class LoadingStartConsumer implements Consumer {
    public final NearbyWifiViewModel owner;

    public LoadingStartConsumer(NearbyWifiViewModel nearbyWifiViewModel) {
        this.owner = nearbyWifiViewModel;
    }
    
    @Override
    public final void accept(Object obj) {
        NearbyWifiViewModel nearbyWifiViewModel = this.owner;
        // The Disposable is not used; only the moment of subscription matters.
        Disposable disposable = (Disposable) obj;
        Intrinsics.checkNotNullParameter(nearbyWifiViewModel, "this$0");
        // Reset the list state before asking the robot for its wifi list.
        nearbyWifiViewModel.robotRepository.wifiNetworksRelay.accept(new Pair<>(TriState.NEVER_SET, CollectionsKt.emptyList()));
        // This runs after the relay reset. In the opposite order, a list arriving in reply could
        // be replaced by the empty NEVER_SET pair.
        nearbyWifiViewModel.robotRepository.readWifiListAck();
    }
}
