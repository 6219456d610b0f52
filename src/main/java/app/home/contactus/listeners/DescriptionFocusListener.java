package app.home.contactus.listeners;

import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.module.main.home.contactus.ContactUsActivity;
import com.cymeria.app.widget.CustomEditText;
import com.cymeria.app.widget.CustomTextView;

import app.scan.LogUtils;

public final class DescriptionFocusListener implements View.OnFocusChangeListener {
    public final ContactUsActivity activity;

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        View underLine = this.activity.findViewById(R.id.description_under_line);
        CustomTextView errorView = (CustomTextView) this.activity.findViewById(R.id.description_error);
        this.activity.updateFieldState(underLine, hasFocus, LogUtils.isVisible(errorView));
        // Validation runs only when focus leaves the field, never while typing, so an empty
        // description is flagged without waiting for submit.
        if (!hasFocus) {
            CharSequence text = ((CustomEditText) this.activity.findViewById(R.id.description_edit_text)).getText();
            // Only an empty description is passed on when the field loses focus.
            if (text != null && text.length() == 0) {
                ContactUsPresenter presenter = this.activity.presenter;
                if (presenter != null) {
                    // The text is read again and turned into a String; since the length check
                    // passed, it is empty here.
                    presenter.validateDescription(String.valueOf(((CustomEditText) this.activity.findViewById(R.id.description_edit_text)).getText()));
                }
            }
        }
    }

    public DescriptionFocusListener(final ContactUsActivity activity) {
        this.activity = activity;
    }
}
