/*
 * Returns setup to the setup fragment when a dialog result comes back refused.
 */
package app.setup;

import com.cymeria.app.module.setup.SetupActivity;

import java.util.Objects;

import app.ui.dialog2.ResultCallback;

public final class SetupStateListener implements ResultCallback {
    public final SetupActivity activity;

    @Override
    public final void onResult(boolean accepted) {
        SetupActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // An accepted result leaves the current screen as it is.
        if (!accepted) {
            activity.navigateToSetupFragment();
        }
    }

    public SetupStateListener(SetupActivity activity) {
        this.activity = activity;
    }
}
