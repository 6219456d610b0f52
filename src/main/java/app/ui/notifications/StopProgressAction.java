/*
 * Rx action that, when run, hides the loader on the notification settings presenter's view.
 */
package app.ui.notifications;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

public final class StopProgressAction implements Action {
    public final NotificationSettingsPresenterImpl owner;

    public StopProgressAction(NotificationSettingsPresenterImpl notificationListPresenter) {
        this.owner = notificationListPresenter;
    }

    @Override
    public final void run() {
        NotificationSettingsPresenterImpl notificationListPresenter = this.owner;
        Intrinsics.checkNotNullParameter(notificationListPresenter, "this$0");
        // getView() is read when the action runs, not when it was built, so a view that was
        // detached in the meantime is skipped and nothing happens.
        NotificationSettingsView notificationListView = notificationListPresenter.getView();
        if (notificationListView != null) {
            notificationListView.displayLoader(false);
        }
    }
}
