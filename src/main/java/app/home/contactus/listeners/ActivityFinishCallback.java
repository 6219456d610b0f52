/*
 * Dialog result callback that closes the Contact Us activity when the result is false.
 */
package app.home.contactus.listeners;

import com.cymeria.app.module.main.home.contactus.ContactUsActivity;

import app.ui.dialog2.ResultCallback;

public final class ActivityFinishCallback implements ResultCallback {
    public final ContactUsActivity activity;

    @Override
    public final void onResult(final boolean result) {
        // Only a false result finishes the activity; a true result leaves it open.
        if (!result) {
            this.activity.finish();
        }
    }

    public ActivityFinishCallback(final ContactUsActivity activity) {
        this.activity = activity;
    }
}
