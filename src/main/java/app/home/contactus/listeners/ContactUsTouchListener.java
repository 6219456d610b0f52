/*
 * Touch listener that hides the soft keyboard whenever its view is touched.
 */
package app.home.contactus.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.cymeria.app.module.main.home.contactus.ContactUsActivity;

import app.scan.KeyboardPaddingHelper;

public final class ContactUsTouchListener implements View.OnTouchListener {
    public final ContactUsActivity activity;

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        KeyboardPaddingHelper.hideKeyboard(this.activity);
        // Returning false leaves the event unconsumed, so the view's own touch handling, such as
        // clicks or scrolling, still runs after the keyboard is hidden.
        return false;
    }

    public ContactUsTouchListener(final ContactUsActivity activity) {
        this.activity = activity;
    }
}
