package app.ui.notifications;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

/**
 * On completion, turns off the list's progress indicator.
 */
public final class StopProgressAction implements Action {
    public final NotificationListPresenter owner;

    public StopProgressAction(NotificationListPresenter notificationListPresenter) {
        this.owner = notificationListPresenter;
    }

    @Override
    public final void run() {
        NotificationListPresenter notificationListPresenter = this.owner;
        Intrinsics.checkNotNullParameter(notificationListPresenter, "this$0");
        // A null view means the presenter is detached, and the call is skipped.
        NotificationListView notificationListView = notificationListPresenter.view;
        if (notificationListView != null) {
            notificationListView.showProgress(false);
        }
    }
}
