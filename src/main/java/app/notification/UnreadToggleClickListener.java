package app.notification;

import android.view.View;

import com.cymeria.app.module.main.home.notifications.NotificationsActivity;

import java.util.Objects;

import app.bootstrap.InboxManager;

public final class UnreadToggleClickListener implements View.OnClickListener {
    public final NotificationsActivity activity;

    @Override
    public final void onClick(View view) {
        NotificationsPresenter presenter = this.activity.presenter;
        // With no presenter, the click does nothing and the toggle keeps its state.
        if (presenter != null) {
            //  Flip the state and publish it through the inbox manager
            boolean toggled = !presenter.unreadToggled;
            presenter.unreadToggled = toggled;
            Objects.requireNonNull(presenter.inboxManager);
            // The static flag is set before onNext, so subscribers reading
            // InboxManager.unreadToggled see the new value.
            InboxManager.unreadToggled = toggled;
            InboxManager.unreadToggleSubject.onNext(toggled);
        }
    }

    public UnreadToggleClickListener(NotificationsActivity activity) {
        this.activity = activity;
    }
}
