package app.notification;

import android.view.View;

import com.cymeria.app.module.main.home.notifications.NotificationsActivity;

import java.util.Objects;

import app.bootstrap.InboxManager;

public final class UnreadToggleClickListener implements View.OnClickListener {
    public final NotificationsActivity activity;

    @Override
    public final void onClick(View view) {
        ViewState presenter = this.activity.getPresenter();
        // With no presenter, the click does nothing and the toggle keeps its state.
        if (presenter != null) {
            //  Flip the state and publish it through the inbox manager
            boolean toggled = !presenter.getEnabled();
            presenter.setEnabled(toggled);
            Objects.requireNonNull(presenter.getMode());
            // The static flag is set before onNext, so subscribers reading
            // InboxManager.isSelecting see the new value.
            InboxManager.isSelecting = toggled;
            InboxManager.selectionSubject.onNext(toggled);
        }
    }

    public UnreadToggleClickListener(NotificationsActivity activity) {
        this.activity = activity;
    }
}
