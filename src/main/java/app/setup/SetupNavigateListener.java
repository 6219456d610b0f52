/*
 * Sends a setup button click straight to the activity's navigateToSetupFragment, taking no other
 * action.
 */
package app.setup;

import android.view.View;

import com.cymeria.app.module.setup.SetupActivity;

public final class SetupNavigateListener implements View.OnClickListener {
    public final SetupActivity activity;

    @Override
    public final void onClick(View view) {
        activity.navigateToSetupFragment();
    }

    public SetupNavigateListener(SetupActivity activity) {
        this.activity = activity;
    }
}
