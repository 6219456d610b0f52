/*
 * Handles a confirm or decline result. On decline, the view is reset to the controller's stored
 * mode; a confirmation, or a missing presenter or view, leaves everything unchanged.
 */
package app.cleaning.mode;

import app.ui.dialog2.ResultCallback;

public final class CleanModeSwitchListener implements ResultCallback {
    public final CleanModeFragment fragment;

    public CleanModeSwitchListener(CleanModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean confirmed) {
        if (!(confirmed || this.fragment.presenter == null || this.fragment.presenter.view == null)) {
            this.fragment.presenter.view.showSelectedMode(this.fragment.presenter.cleanMode);
        }
    }
}
