package app.home.fragment.listeners;

import android.view.View;

public final class PresenterClickListener implements View.OnClickListener {
    public final MaintenanceScreen fragment;

    @Override
    public final void onClick(final View view) {
        // Read on each click with no null check, so the presenter must be set first.
        MaintenancePresenter presenter = this.fragment.presenter;
        presenter.onActionClicked();
    }

    public PresenterClickListener(final MaintenanceScreen fragment) {
        this.fragment = fragment;
    }
}
