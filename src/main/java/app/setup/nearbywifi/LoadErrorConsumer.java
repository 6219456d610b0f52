/*
 * Handles a failed wifi-list load for NearbyWifiViewModel. It publishes an error resource that
 * wraps an empty list, and shows progress again if a refresh was requested.
 */
package app.setup.nearbywifi;

import io.reactivex.functions.Consumer;

import app.livedata.Resource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class LoadErrorConsumer implements Consumer {
    public final NearbyWifiViewModel owner;

    public LoadErrorConsumer(NearbyWifiViewModel nearbyWifiViewModel) {
        this.owner = nearbyWifiViewModel;
    }
    
    @Override
    public final void accept(Object obj) {
        NearbyWifiViewModel nearbyWifiViewModel = this.owner;
        Throwable throwable = (Throwable) obj;
        Intrinsics.checkNotNullParameter(nearbyWifiViewModel, "this$0");
        // postValue can be called from any thread. The error state carries an empty list rather
        // than null.
        nearbyWifiViewModel.networkListLiveData.postValue(new Resource.Error<>(CollectionsKt.emptyList()));
        // Progress is shown only when refreshRequested is set; otherwise only the error is posted.
        if (nearbyWifiViewModel.refreshRequested) {
            nearbyWifiViewModel.progressVisible.postValue(Boolean.TRUE);
        }
    }
}
