/*
 * When the observed stream emits, it asks the presenter's view to go back; the Boolean value
 * itself is ignored.
 */
package app.webview.dialog;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class WebCloseConsumer implements Consumer<Boolean> {
    public final NotificationWebPresenter host;

    @Override
    public final void accept(Boolean bool) {
        NotificationWebPresenter notificationWebPresenter = this.host;
        Intrinsics.checkNotNullParameter(notificationWebPresenter, "this$0");
        NotificationWebView notificationWebView = notificationWebPresenter.view;
        // If the view has been detached, the emission does nothing.
        if (notificationWebView != null) {
            notificationWebView.goBack();
        }
    }

    public WebCloseConsumer(NotificationWebPresenter notificationWebPresenter) {
        this.host = notificationWebPresenter;
    }
}
