/*
 * When the version reply marks the update as required, calls the view's showWifiSetup; otherwise
 * it continues to loadUserState.
 */
package app.splash;

import com.cymeria.app.data.remote.server.response.UpdateVersionResponse;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateVersionConsumer implements Consumer {
    public final SplashPresenter presenter;

    public UpdateVersionConsumer(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        SplashPresenter presenter = this.presenter;
        UpdateVersionResponse response = (UpdateVersionResponse) o;
        // The compare is exact and case-sensitive, so "true" or null takes the loadUserState
        // branch; with a null view neither call happens.
        if (Intrinsics.areEqual(response.getData().isMust(), "True")) {
            SplashNavigator view = presenter.view;
            if (view != null) {
                view.showWifiSetup();
            }
        } else {
            presenter.loadUserState();
        }
    }
}
