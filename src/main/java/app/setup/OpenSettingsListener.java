/*
 * Opens the device's system Settings screen from a setup button click.
 */
package app.setup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cymeria.app.module.setup.SetupActivity;

import java.util.Objects;

public final class OpenSettingsListener implements View.OnClickListener {
    public final SetupActivity activity;

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        // This is the action string of Settings.ACTION_SETTINGS, started as an implicit intent.
        activity.startActivity(new Intent("android.settings.SETTINGS"));
    }

    public OpenSettingsListener(SetupActivity activity) {
        this.activity = activity;
    }
}
