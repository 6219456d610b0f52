/*
 * Rx error handler that shows the general error screen on the presenter's attached view. It
 * ignores the throwable and does nothing when no view is attached.
 */
package app.robot.connect;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshErrorConsumer implements Consumer {
    public final WifiConnectionPresenter presenter;

    @Override
    public final void accept(Object obj) {
        WifiConnectionPresenter this$0 = this.presenter;
        Throwable it = (Throwable) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ConnectView connectView = this$0.attachedView;
        if (connectView != null) {
            connectView.showGeneralError();
        }
    }

    public RefreshErrorConsumer(WifiConnectionPresenter presenter) {
        this.presenter = presenter;
    }
}
