package app.home.contactus.listeners;

import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.module.main.home.contactus.ContactUsActivity;
import com.cymeria.app.widget.CustomTextView;

import app.scan.LogUtils;

public final class PhoneNumberFocusListener implements View.OnFocusChangeListener {
    public final ContactUsActivity activity;

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        View underLine = this.activity.findViewById(R.id.phone_number_under_line);
        CustomTextView errorView = (CustomTextView) this.activity.findViewById(R.id.phone_number_error);
        // The underline gets the focus and error visibility together; both views are looked up
        // again on every change.
        this.activity.updateFieldState(underLine, hasFocus, LogUtils.isVisible(errorView));
    }

    public PhoneNumberFocusListener(final ContactUsActivity activity) {
        this.activity = activity;
    }
}
