/*
 * Turns each scan update, a pair of TriState and network list, into a Resource posted to the view
 * model's network list LiveData, logging the pair first. postValue lets this run off the main
 * thread, and observers receive the value later on the main thread.
 */
package app.setup.nearbywifi;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;

import app.livedata.Resource;
import app.scan.TriState;
import app.scan.LogUtils;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class WifiListConsumer implements Consumer {
    public final NearbyWifiViewModel owner;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object t) {
        NearbyWifiViewModel this$0 = this.owner;
        Pair pair = (Pair) t;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        LogUtils.logDebug(this$0, "wifiListSubject isSet = " + pair.getFirst() + " list = " + pair.getSecond());
        TriState triState = (TriState) pair.getFirst();
        // A null state maps to -1 and is handled like case 1, posting Loading. NEVER_SET is case 1,
        // FALSE case 2 and TRUE case 3.
        int i = triState == null ? -1 : triState == TriState.TRUE ? 3 : triState == TriState.FALSE ? 2 : 1;
        if (i == -1 || i == 1) {
            this$0.networkListLiveData.postValue(new Resource.Loading(false, null));
        } else if (i == 2) {
            // Error carries an empty list, so no networks survive a FALSE state even when the
            // pair's second value holds some.
            this$0.networkListLiveData.postValue(new Resource.Error(EmptyList.INSTANCE));
        } else if (i == 3) {
            MutableLiveData mutableLiveData = this$0.networkListLiveData;
            Object second = pair.getSecond();
            // Only the TRUE case reads the list. A null list throws here instead of posting
            // Success.
            Intrinsics.checkNotNullExpressionValue(second, "it.second");
            mutableLiveData.postValue(new Resource.Success(second));
        }
        // While refreshRequested is set, true is posted to progressVisible after every update,
        // whatever its state. This consumer never clears the flag.
        if (this$0.refreshRequested) {
            this$0.progressVisible.postValue(Boolean.TRUE);
        }
    }

    public WifiListConsumer(NearbyWifiViewModel nearbyWifiViewModel) {
        this.owner = nearbyWifiViewModel;
    }
}
