/*
 * A success callback for the user upsert. The returned UpsertUserDetails is not inspected. When
 * the captured flag is false it calls the presenter's onSuccess(false); a true flag ends here with
 * no further call. ErrorFallbackConsumer applies the same rule on failure.
 */
package app.setup.wifi;

import com.cymeria.app.data.remote.server.response.UpsertUserDetails;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class UserDetailsSavedConsumer implements Consumer {
    public final boolean flag;
    public final WifiSetupPresenter owner;

    public UserDetailsSavedConsumer(boolean flag, WifiSetupPresenter wifiSetupPresenter) {
        this.flag = flag;
        this.owner = wifiSetupPresenter;
    }
    
    @Override
    public final void accept(Object obj) {
        boolean flag = this.flag;
        WifiSetupPresenter wifiSetupPresenter = this.owner;
        UpsertUserDetails upsertUserDetails = (UpsertUserDetails) obj;
        Intrinsics.checkNotNullParameter(wifiSetupPresenter, "this$0");
        if (!flag) {
            wifiSetupPresenter.onSuccess(flag);
        }
    }
}
