/*
 * On each CymeriaResponse, calls prepareForSetup on the nearby-wifi view model. The response is
 * cast but never read, so every emission triggers the same preparation whatever its content.
 */
package app.setup.nearbywifi;

import com.cymeria.app.data.remote.server.response.CymeriaResponse;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ReloadConsumer implements Consumer {
    public final NearbyWifiViewModel owner;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object t) {
        NearbyWifiViewModel this$0 = this.owner;
        CymeriaResponse cymeriaResponse = (CymeriaResponse) t;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.prepareForSetup();
    }

    public ReloadConsumer(NearbyWifiViewModel nearbyWifiViewModel) {
        this.owner = nearbyWifiViewModel;
    }
}
