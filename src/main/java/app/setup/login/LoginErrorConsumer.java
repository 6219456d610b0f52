/*
 * Turns any failed login request into the generic login-failure dialog, as long as the fragment is
 * still attached.
 */
package app.setup.login;

import io.reactivex.functions.Consumer;

public final class LoginErrorConsumer implements Consumer {
    public final LoginPresenterImpl presenter;

    @Override
    public final void accept(Object obj) {
        LoginPresenterImpl loginPresenterImpl = this.presenter;
        Throwable th = (Throwable) obj;
        // showLoginFailure casts and uses view, so it must not run after the view is detached.
        if (loginPresenterImpl.view != null) {
            loginPresenterImpl.showLoginFailure();
        }
    }

    public LoginErrorConsumer(LoginPresenterImpl loginPresenterImpl) {
        this.presenter = loginPresenterImpl;
    }
}
