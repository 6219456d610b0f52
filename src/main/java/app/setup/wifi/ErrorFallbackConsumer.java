/*
 * An error callback for WifiSetupPresenter. If the captured flag is false it still reports success
 * with onSuccess(false). If the flag is true, the error is dropped with no further call.
 */
package app.setup.wifi;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorFallbackConsumer implements Consumer {
    public final boolean flag;
    public final WifiSetupPresenter owner;

    public ErrorFallbackConsumer(boolean flag, WifiSetupPresenter wifiSetupPresenter) {
        this.flag = flag;
        this.owner = wifiSetupPresenter;
    }
    
    @Override
    public final void accept(Object obj) {
        boolean flag = this.flag;
        WifiSetupPresenter wifiSetupPresenter = this.owner;
        Throwable throwable = (Throwable) obj;
        Intrinsics.checkNotNullParameter(wifiSetupPresenter, "this$0");
        if (!flag) {
            // flag is known to be false here, so this call is always onSuccess(false).
            wifiSetupPresenter.onSuccess(flag);
        }
    }
}
