/*
 * Click listener that sends any click on its view through the activity's back-press handling.
 */
package app.home.contactus.listeners;

import android.view.View;

import com.cymeria.app.module.main.home.contactus.ContactUsActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final ContactUsActivity activity;

    @Override
    public final void onClick(final View view) {
        // Calling onBackPressed runs whatever back handling the activity defines, unlike
        // CloseClickListener, which finishes directly.
        this.activity.onBackPressed();
    }

    public BackPressClickListener(final ContactUsActivity activity) {
        this.activity = activity;
    }
}
