/*
 * Reacts to each pair of focus state and text from the email field. While the field is focused it
 * only switches the login button on or off. Once focus leaves, it checks the address, sets or
 * clears the field error, and pushes the result into the presenter's emailValid relay.
 */
package app.setup.login;

import android.text.TextUtils;
import android.util.Patterns;

import com.cymeria.app.R;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class EmailValidityConsumer implements Consumer {
    public final LoginFragment view;

    @Override
    public final void accept(Object obj) {
        LoginFragment loginFragment = this.view;
        kotlin.Pair extraPair = (kotlin.Pair) obj;
        Objects.requireNonNull(loginFragment);
        boolean booleanValue = ((Boolean) extraPair.getFirst()).booleanValue();
        String obj2 = ((CharSequence) extraPair.getSecond()).toString();
        // While focused, the address itself is not checked. Example: with the password already
        // valid, typing "a" enables the button, and clearing the text disables it again.
        if (booleanValue) {
            if ((((LoginPresenterImpl) loginFragment.presenter).passwordValid.hasValue() ? 1 : 0) != 0 && ((LoginPresenterImpl) loginFragment.presenter).passwordValid.getValue().booleanValue() && !TextUtils.isEmpty(obj2)) {
                loginFragment.setLoginButtonEnabled(Boolean.TRUE);
            } else if (TextUtils.isEmpty(obj2)) {
                loginFragment.setLoginButtonEnabled(Boolean.FALSE);
            }
        } else if (TextUtils.isEmpty(obj2)) {
            ((LoginPresenterImpl) loginFragment.presenter).emailValid.accept(Boolean.FALSE);
            loginFragment.emailLayout.setError(loginFragment.getString(R.string.email_empty_error));
        } else {
            // This uses the platform email pattern, which is a different check from the regex
            // LoginClickListener applies on submit.
            boolean matches = Patterns.EMAIL_ADDRESS.matcher(obj2).matches();
            if (!matches) {
                loginFragment.emailLayout.setError(loginFragment.getString(R.string.email_pattern_invalid));
            } else {
                loginFragment.emailLayout.setError(null);
            }
            ((LoginPresenterImpl) loginFragment.presenter).emailValid.accept(Boolean.valueOf(matches));
        }
    }

    public EmailValidityConsumer(LoginFragment loginFragment) {
        this.view = loginFragment;
    }
}
