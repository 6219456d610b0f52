/*
 * Handles a failed forgot-password request: while the fragment is attached, it hides the progress
 * indicator and shows the reset-email error dialog.
 */
package app.setup.login;

import com.cymeria.app.R;

import io.reactivex.functions.Consumer;

public final class ForgotPasswordErrorConsumer implements Consumer {
    public final LoginPresenterImpl presenter;

    @Override
    public final void accept(Object obj) {
        LoginPresenterImpl loginPresenterImpl = this.presenter;
        Throwable th = (Throwable) obj;
        LoginView loginView = loginPresenterImpl.view;
        // onDestroyView sets view to null, so errors that arrive after that are dropped.
        if (loginView != null) {
            ((LoginFragment) loginView).host.updateStepProgress(false, 0, 0);
            ((LoginFragment) loginPresenterImpl.view).showErrorDialog(R.string.forget_email_error_title, R.string.forget_email_error);
        }
    }

    public ForgotPasswordErrorConsumer(LoginPresenterImpl loginPresenterImpl) {
        this.presenter = loginPresenterImpl;
    }
}
