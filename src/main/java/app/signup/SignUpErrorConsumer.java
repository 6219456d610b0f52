/*
 * Handles an error from the social login call subscribed in
 * SignUpPresenterImpl.requestSocialLogin, delivered on the main thread. It hides the
 * account-creation progress and shows the generic sign-up failure dialog, giving every error the
 * same dialog whatever its type.
 */
package app.signup;

import io.reactivex.functions.Consumer;

/**
 * Step 3: Sign up/Login using Social - Consume Error
 */
public final class SignUpErrorConsumer implements Consumer {
    /**
     * -------------------------------------------------------------------------------------------
     * Member Variables
     * -------------------------------------------------------------------------------------------
     */
    public final SignUpPresenterImpl presenter;

    /**
     * -------------------------------------------------------------------------------------------
     * Constructor
     * -------------------------------------------------------------------------------------------
     */
    public SignUpErrorConsumer(final SignUpPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * -------------------------------------------------------------------------------------------
     * Consumer
     * -------------------------------------------------------------------------------------------
     */
    @Override
    public final void accept(Object value) {
        final SignUpPresenterImpl presenter = this.presenter;
        final Throwable e = (Throwable) value;
        // Null once SignUpFragment.onDestroyView has run; the error is then ignored without
        // touching the UI.
        SignUpView view = presenter.view;
        if (view != null) {
            ((SignUpFragment) view).showProgress(false);
            ((SignUpFragment) presenter.view).showSignUpError();
        }
    }
}
