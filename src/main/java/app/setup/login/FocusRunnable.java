/*
 * Moves focus from the email field to the password field; LoginFragment posts it with a delay
 * after it prefills an email.
 */
package app.setup.login;

public final class FocusRunnable implements Runnable {
    public final LoginFragment view;

    @Override
    public final void run() {
        LoginFragment loginFragment = this.view;
        loginFragment.emailField.clearFocus();
        loginFragment.passwordField.requestFocus();
    }

    public FocusRunnable(LoginFragment loginFragment) {
        this.view = loginFragment;
    }
}
