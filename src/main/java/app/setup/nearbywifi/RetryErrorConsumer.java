/*
 * An error callback for NearbyWifiViewModel. On any failure it calls the view model's
 * prepareForSetup, whatever the failure was.
 */
package app.setup.nearbywifi;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class RetryErrorConsumer implements Consumer {
    public final NearbyWifiViewModel owner;

    public RetryErrorConsumer(NearbyWifiViewModel nearbyWifiViewModel) {
        this.owner = nearbyWifiViewModel;
    }
    
    @Override
    public final void accept(Object obj) {
        NearbyWifiViewModel nearbyWifiViewModel = this.owner;
        // The Throwable is cast but never read, so every kind of error leads to the same call.
        Throwable throwable = (Throwable) obj;
        Intrinsics.checkNotNullParameter(nearbyWifiViewModel, "this$0");
        nearbyWifiViewModel.prepareForSetup();
    }
}
