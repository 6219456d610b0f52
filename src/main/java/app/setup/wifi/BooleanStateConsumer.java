/*
 * Mirrors one Boolean stream onto the presenter's WifiView. Each value both shows or hides the
 * later option and enables or disables the button.
 */
package app.setup.wifi;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class BooleanStateConsumer implements Consumer {
    public final WifiSetupPresenter owner;

    public BooleanStateConsumer(WifiSetupPresenter wifiSetupPresenter) {
        this.owner = wifiSetupPresenter;
    }
    
    @Override
    public final void accept(Object obj) {
        WifiSetupPresenter wifiSetupPresenter = this.owner;
        Boolean bool = (Boolean) obj;
        Intrinsics.checkNotNullParameter(wifiSetupPresenter, "this$0");
        // The view is read again before each call and skipped when null, so values that arrive
        // while no view is attached are dropped without error.
        WifiView wifiView = wifiSetupPresenter.view;
        if (wifiView != null) {
            // A null Boolean fails this check with an exception before reaching the view.
            Intrinsics.checkNotNullExpressionValue(bool, "it");
            wifiView.setLaterVisible(bool);
        }
        WifiView wifiView2 = wifiSetupPresenter.view;
        if (wifiView2 != null) {
            Intrinsics.checkNotNullExpressionValue(bool, "it");
            wifiView2.setButtonEnabled(bool);
        }
    }
}
