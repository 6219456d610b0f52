/*
 * Error handler that passes the Throwable to the notification settings presenter's view, which
 * shows an error dialog for it.
 */
package app.ui.notifications;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationErrorConsumer implements Consumer<Throwable> {
    public final NotificationSettingsPresenterImpl owner;

    public NotificationErrorConsumer(NotificationSettingsPresenterImpl notificationListPresenter) {
        this.owner = notificationListPresenter;
    }

    @Override
    public final void accept(Throwable throwable) {
        NotificationSettingsPresenterImpl notificationListPresenter = this.owner;
        Intrinsics.checkNotNullParameter(notificationListPresenter, "this$0");
        // getView() is read when the failure arrives; if it returns null, the error is dropped
        // with no dialog.
        NotificationSettingsView notificationListView = notificationListPresenter.getView();
        if (notificationListView != null) {
            // A null Throwable fails this check with an exception before the view receives it.
            Intrinsics.checkNotNullExpressionValue(throwable, "t");
            notificationListView.displayErrorDialog(throwable);
        }
    }
}
