/*
 * Click listener that finishes the Contact Us activity straight away.
 */
package app.home.contactus.listeners;

import android.view.View;

import com.cymeria.app.module.main.home.contactus.ContactUsActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final ContactUsActivity activity;

    @Override
    public final void onClick(final View view) {
        // Finishing directly skips any back-press handling the activity defines.
        this.activity.finish();
    }

    public CloseClickListener(final ContactUsActivity activity) {
        this.activity = activity;
    }
}
