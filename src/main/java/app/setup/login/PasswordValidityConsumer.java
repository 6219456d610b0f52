/*
 * Password counterpart of EmailValidityConsumer. While the field has focus it only switches the
 * login button on or off. On losing focus it sets or clears the empty-password error and publishes
 * whether the password is non-empty to passwordValid.
 */
package app.setup.login;

import android.text.TextUtils;

import com.cymeria.app.R;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class PasswordValidityConsumer implements Consumer {
    public final LoginFragment view;

    @Override
    public final void accept(Object obj) {
        LoginFragment loginFragment = this.view;
        kotlin.Pair extraPair = (kotlin.Pair) obj;
        Objects.requireNonNull(loginFragment);
        boolean booleanValue = ((Boolean) extraPair.getFirst()).booleanValue();
        String obj2 = ((CharSequence) extraPair.getSecond()).toString();
        if (booleanValue) {
            // Any non-empty text counts once the email relay holds true, with no length or pattern
            // rule. Example: a valid email plus typing "x" enables the button.
            if ((((LoginPresenterImpl) loginFragment.presenter).emailValid.hasValue()) && ((LoginPresenterImpl) loginFragment.presenter).emailValid.getValue().booleanValue() && !TextUtils.isEmpty(obj2)) {
                loginFragment.setLoginButtonEnabled(Boolean.TRUE);
            } else if (TextUtils.isEmpty(obj2)) {
                loginFragment.setLoginButtonEnabled(Boolean.FALSE);
            }
        } else {
            if (TextUtils.isEmpty(obj2)) {
                loginFragment.passwordLayout.setError(loginFragment.getString(R.string.password_empty_error));
            } else {
                loginFragment.passwordLayout.setError(null);
            }
            ((LoginPresenterImpl) loginFragment.presenter).passwordValid.accept(Boolean.valueOf(!TextUtils.isEmpty(obj2)));
        }
    }

    public PasswordValidityConsumer(LoginFragment loginFragment) {
        this.view = loginFragment;
    }
}
