package app.ui.notifications;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes a stream error to the notification list view.
 */
public final class NotificationErrorConsumer implements Consumer<Throwable> {
    public final NotificationListPresenter owner;

    public NotificationErrorConsumer(NotificationListPresenter notificationListPresenter) {
        this.owner = notificationListPresenter;
    }

    @Override
    public final void accept(Throwable throwable) {
        NotificationListPresenter notificationListPresenter = this.owner;
        Intrinsics.checkNotNullParameter(notificationListPresenter, "this$0");
        NotificationListView notificationListView = notificationListPresenter.view;
        // Nothing happens when the view is detached. The error is then lost.
        if (notificationListView != null) {
            Intrinsics.checkNotNullExpressionValue(throwable, "t");
            notificationListView.showError(throwable);
        }
    }
}
