package app.ui.notifications;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows a loaded notification list, but only when it is non-empty.
 */
public final class NotificationListConsumer implements Consumer<List> {
    public final NotificationListPresenter owner;

    public NotificationListConsumer(NotificationListPresenter notificationListPresenter) {
        this.owner = notificationListPresenter;
    }

    @Override
    public final void accept(List list) {
        NotificationListPresenter notificationListPresenter = this.owner;
        Intrinsics.checkNotNullParameter(notificationListPresenter, "this$0");
        Intrinsics.checkNotNullExpressionValue(list, "t");
        // An empty list leaves the view untouched, so any earlier content or empty state stays as
        // it was.
        if (!list.isEmpty()) {
            NotificationListView notificationListView = notificationListPresenter.view;
            if (notificationListView != null) {
                notificationListView.showNotifications(list);
            }
        }
    }
}
