/*
 * A success callback for a request that returns CymeriaResponse. The response is not read; the
 * callback calls WifiSetupPresenter.upsertUser with the captured flag. ErrorRetryConsumer makes
 * the same call on failure, so either outcome leads to the upsert.
 */
package app.setup.wifi;

import com.cymeria.app.data.remote.server.response.CymeriaResponse;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseConsumer implements Consumer {
    public final WifiSetupPresenter owner;
    public final boolean flag;

    public ResponseConsumer(WifiSetupPresenter wifiSetupPresenter, boolean flag) {
        this.owner = wifiSetupPresenter;
        this.flag = flag;
    }
    
    @Override
    public final void accept(Object obj) {
        WifiSetupPresenter wifiSetupPresenter = this.owner;
        boolean flag = this.flag;
        CymeriaResponse cymeriaResponse = (CymeriaResponse) obj;
        Intrinsics.checkNotNullParameter(wifiSetupPresenter, "this$0");
        wifiSetupPresenter.upsertUser(flag);
    }
}
