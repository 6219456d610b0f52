/*
 * Runs when a scan timer completes. If the network list is still in Loading, it pushes a FALSE
 * state with an empty list into the repository's wifi relay.
 */
package app.setup.nearbywifi;

import io.reactivex.functions.Action;

import app.livedata.Resource;
import app.scan.TriState;
import app.scan.LogUtils;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class TimerFinishAction implements Action {
    public final NearbyWifiViewModel owner;

    @Override // io.reactivex.functions.Action
    public final void run() {
        NearbyWifiViewModel this$0 = this.owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        LogUtils.logDebug(this$0, Intrinsics.stringPlus("finish timer mNetworkListLiveData.value = ", this$0.networkListLiveData.getValue()));
        // Any state other than Loading means a result already arrived, so the timeout leaves it
        // alone. FALSE is the state that WifiListConsumer maps to an Error resource.
        if (this$0.networkListLiveData.getValue() instanceof Resource.Loading) {
            this$0.robotRepository.wifiNetworksRelay.accept(new Pair<>(TriState.FALSE, EmptyList.INSTANCE));
        }
    }

    public TimerFinishAction(NearbyWifiViewModel nearbyWifiViewModel) {
        this.owner = nearbyWifiViewModel;
    }
}
