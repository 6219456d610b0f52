/*
 * Enables the login button only when both the email and password relays hold true.
 */
package app.setup.login;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class FormValidityConsumer implements Consumer {
    public final LoginPresenterImpl presenter;

    @Override
    public final void accept(Object obj) {
        LoginPresenterImpl loginPresenterImpl = this.presenter;
        kotlin.Pair extraPair = (kotlin.Pair) obj;
        Objects.requireNonNull(loginPresenterImpl);
        boolean booleanValue = ((Boolean) extraPair.getFirst()).booleanValue();
        // Both relays start false, so the first combined emission, made right at subscription,
        // disables the button. After that, each blur validation updates one relay and runs this
        // again.
        boolean booleanValue2 = ((Boolean) extraPair.getSecond()).booleanValue();
        ((LoginFragment) loginPresenterImpl.view).setLoginButtonEnabled(Boolean.valueOf(booleanValue && booleanValue2));
    }

    public FormValidityConsumer(LoginPresenterImpl loginPresenterImpl) {
        this.presenter = loginPresenterImpl;
    }
}
