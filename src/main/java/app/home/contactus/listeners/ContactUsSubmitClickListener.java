/*
 * Click listener that calls trackScreenOpened on the activity's presenter when its view is
 * clicked.
 */
package app.home.contactus.listeners;

import android.view.View;

import com.cymeria.app.module.main.home.contactus.ContactUsActivity;

public final class ContactUsSubmitClickListener implements View.OnClickListener {
    public final ContactUsActivity activity;

    @Override
    public final void onClick(final View view) {
        // The presenter is read from the activity on each click; while it is still null, the click
        // does nothing.
        ContactUsPresenter presenter = this.activity.presenter;
        if (presenter != null) {
            presenter.trackScreenOpened();
        }
    }

    public ContactUsSubmitClickListener(final ContactUsActivity activity) {
        this.activity = activity;
    }
}
