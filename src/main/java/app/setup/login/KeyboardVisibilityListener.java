/*
 * Clears the password field's focus whenever the keyboard is reported hidden, which triggers the
 * password's blur validation.
 */
package app.setup.login;

import android.widget.EditText;

import java.util.Objects;

public final class KeyboardVisibilityListener implements net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener {
    public final LoginFragment view;

    @Override
    public final void onVisibilityChanged(boolean z) {
        LoginFragment loginFragment = this.view;
        Objects.requireNonNull(loginFragment);
        EditText editText = loginFragment.passwordField;
        // A false argument means hidden; showing the keyboard changes nothing. The null check
        // skips the call while passwordField is unset.
        if (editText != null && !z) {
            editText.clearFocus();
        }
    }

    public KeyboardVisibilityListener(LoginFragment loginFragment) {
        this.view = loginFragment;
    }
}
