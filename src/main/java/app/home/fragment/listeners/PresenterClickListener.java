/*
 * Click listener that asks the maintenance screen's presenter to save the cycle time.
 */
package app.home.fragment.listeners;

import android.view.View;

public final class PresenterClickListener implements View.OnClickListener {
    public final MaintenanceScreen fragment;

    @Override
    public final void onClick(final View view) {
        // There is no null check, so the presenter must be set before this view can be clicked.
        CycleTimePresenter presenter = this.fragment.presenter;
        presenter.saveCycleTime();
    }

    public PresenterClickListener(final MaintenanceScreen fragment) {
        this.fragment = fragment;
    }
}
