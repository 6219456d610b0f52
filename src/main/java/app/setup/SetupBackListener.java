/*
 * Sends a setup button click to the activity's own back handling, so it acts like the system Back
 * key.
 */
package app.setup;

import android.view.View;

import com.cymeria.app.module.setup.SetupActivity;

public final class SetupBackListener implements View.OnClickListener {
    public final SetupActivity activity;

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    public SetupBackListener(SetupActivity activity) {
        this.activity = activity;
    }
}
