/*
 * Handles a tap on the login link of the sign-up screen: records a SignUp click event labelled
 * Login, then asks the setup host to navigate to LoginFragment.
 */
package app.signup;

import android.view.View;

import java.util.Objects;

import app.analytics.screen.Action.Click;
import app.analytics.screen.AnalyticsMetaDataSet;
import app.analytics.screen.Screen.SignUp;
import app.analytics.screen.AnalyticsManager;
import app.setup.login.LoginFragment;

/**
 * Step 3: Sign up/Login using Social - Login
 */
public final class LoginClickListener implements View.OnClickListener {
    /**
     * -------------------------------------------------------------------------------------------
     * Member Variables
     * -------------------------------------------------------------------------------------------
     */
    public final SignUpFragment fragment;

    /**
     * -------------------------------------------------------------------------------------------
     * Constructor
     * -------------------------------------------------------------------------------------------
     */
    public LoginClickListener(final SignUpFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * -------------------------------------------------------------------------------------------
     * OnClickListener
     * -------------------------------------------------------------------------------------------
     */
    @Override
    public final void onClick(View view) {
        final SignUpFragment fragment = this.fragment;

        // Only checks that the presenter exists; it throws NullPointerException before the
        // analytics event or navigation if onViewCreated has not yet created it.
        Objects.requireNonNull((SignUpPresenterImpl) fragment.presenter);
        AnalyticsManager.getInstance().trackEventWithMetaSet(new SignUp(), "Login",
                new Click(), new AnalyticsMetaDataSet.EmptyMetaDataSet());

        // The class object, not an instance, is handed to host, the setup host inherited from
        // SetupFragment.
        fragment.host.navigateTo(LoginFragment.class);
    }
}
