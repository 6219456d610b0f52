package app.home.contactus.listeners;

import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.module.main.home.contactus.ContactUsActivity;
import com.cymeria.app.widget.CustomTextView;

import app.scan.LogUtils;

public final class RobotSerialFocusListener implements View.OnFocusChangeListener {
    public final ContactUsActivity activity;

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        View underLine = this.activity.findViewById(R.id.robot_serial_under_line);
        CustomTextView errorView = (CustomTextView) this.activity.findViewById(R.id.robot_serial_error);
        // Views are looked up on every focus change; the underline state gets both the focus and
        // whether the error text is visible.
        this.activity.updateFieldState(underLine, hasFocus, LogUtils.isVisible(errorView));
    }

    public RobotSerialFocusListener(final ContactUsActivity activity) {
        this.activity = activity;
    }
}
