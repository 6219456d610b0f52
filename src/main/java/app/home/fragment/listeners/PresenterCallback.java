/*
 * Dialog result callback that cancels the pending cycle time change on the presenter when the
 * result is false.
 */
package app.home.fragment.listeners;

import app.ui.dialog2.ResultCallback;

public final class PresenterCallback implements ResultCallback {
    public final MaintenanceScreen fragment;

    @Override
    public final void onResult(final boolean result) {
        if (!result) {
            // The presenter is used without a null check, so it must be set before the dialog
            // reports.
            CycleTimePresenter presenter = this.fragment.presenter;
            presenter.cancelChange();
        }
    }

    public PresenterCallback(final MaintenanceScreen fragment) {
        this.fragment = fragment;
    }
}
