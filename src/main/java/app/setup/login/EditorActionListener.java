/*
 * Ends password entry from the keyboard by hiding the keyboard and dropping focus from the
 * password field, returning true so the event counts as handled.
 */
package app.setup.login;

import android.view.KeyEvent;
import android.widget.TextView;

import java.util.Objects;

import app.scan.AppUtils;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final LoginFragment view;

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        LoginFragment loginFragment = this.view;
        Objects.requireNonNull(loginFragment);
        // Only action codes 6 or 5, or a key event with key code 4, are handled; anything else
        // returns false and default handling runs.
        if (i != 6 && i != 5 && keyEvent.getKeyCode() != 4) {
            return false;
        }
        AppUtils.hideKeyboard(loginFragment.passwordField);
        // Losing focus makes the password focus stream emit false, which runs the blur validation
        // in PasswordValidityConsumer.
        loginFragment.passwordField.clearFocus();
        return true;
    }

    public EditorActionListener(LoginFragment loginFragment) {
        this.view = loginFragment;
    }
}
