/*
 * Success handler that hands a non-empty notification settings list to the presenter's view for
 * display.
 */
package app.ui.notifications;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationListConsumer implements Consumer<List> {
    public final NotificationSettingsPresenterImpl owner;

    public NotificationListConsumer(NotificationSettingsPresenterImpl notificationListPresenter) {
        this.owner = notificationListPresenter;
    }

    @Override
    public final void accept(List list) {
        NotificationSettingsPresenterImpl notificationListPresenter = this.owner;
        Intrinsics.checkNotNullParameter(notificationListPresenter, "this$0");
        Intrinsics.checkNotNullExpressionValue(list, "t");
        // An empty list leaves the view untouched, so whatever it showed before stays on screen. A
        // null list has already failed the check above with an exception.
        if (!list.isEmpty()) {
            NotificationSettingsView notificationListView = notificationListPresenter.getView();
            if (notificationListView != null) {
                notificationListView.displayNotificationsSettings(list);
            }
        }
    }
}
