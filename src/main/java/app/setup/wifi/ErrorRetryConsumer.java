/*
 * An error callback for WifiSetupPresenter that ignores the Throwable and calls upsertUser with
 * the captured flag. ResponseConsumer makes the same call on success, so the upsert follows
 * whether the earlier request failed or not.
 */
package app.setup.wifi;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorRetryConsumer implements Consumer {
    public final WifiSetupPresenter owner;
    public final boolean flag;

    public ErrorRetryConsumer(WifiSetupPresenter wifiSetupPresenter, boolean flag) {
        this.owner = wifiSetupPresenter;
        this.flag = flag;
    }
    
    @Override
    public final void accept(Object obj) {
        WifiSetupPresenter wifiSetupPresenter = this.owner;
        boolean flag = this.flag;
        Throwable throwable = (Throwable) obj;
        Intrinsics.checkNotNullParameter(wifiSetupPresenter, "this$0");
        wifiSetupPresenter.upsertUser(flag);
    }
}
