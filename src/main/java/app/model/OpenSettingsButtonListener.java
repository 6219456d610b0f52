/*
 * Opens the system Settings screen from the held terms activity on each click.
 */
package app.model;

import android.content.Intent;
import android.view.View;

import com.cymeria.app.module.terms.TermsActivity;

public final class OpenSettingsButtonListener implements View.OnClickListener {
    public final TermsActivity activity;

    public OpenSettingsButtonListener(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The intent is implicit, and startActivity throws if no installed app handles this
        // action.
        this.activity.startActivity(new Intent("android.settings.SETTINGS"));
    }
}
