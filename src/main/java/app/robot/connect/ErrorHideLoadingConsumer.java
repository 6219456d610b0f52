/*
 * Rx error handler that hides the presenter's loading indicator and ignores the throwable itself.
 */
package app.robot.connect;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorHideLoadingConsumer implements Consumer {
    public final WifiConnectionPresenter presenter;

    @Override
    public final void accept(Object obj) {
        WifiConnectionPresenter this$0 = this.presenter;
        Throwable it = (Throwable) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ConnectView connectView = this$0.attachedView;
        if (connectView != null) {
            // The presenter's setup-flow flag goes first and true always goes second. Nothing
            // happens when no view is attached.
            connectView.hideLoading(this$0.isSetupFlow, true);
        }
    }

    public ErrorHideLoadingConsumer(WifiConnectionPresenter presenter) {
        this.presenter = presenter;
    }
}
