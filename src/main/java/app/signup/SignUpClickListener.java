/*
 * Handles a tap on the sign-up button: records a SignUp click event labelled SignUp, then has the
 * setup host navigate to RegisterFragment instead of starting any social login.
 */
package app.signup;

import android.view.View;

import java.util.Objects;

import app.analytics.screen.Action.Click;
import app.analytics.screen.AnalyticsMetaDataSet;
import app.analytics.screen.Screen.SignUp;
import app.analytics.screen.AnalyticsManager;
import app.registration.RegisterFragment;

/**
 * Step 3: Sign up/Login using Social - SignUp Button
 */
public final class SignUpClickListener implements View.OnClickListener {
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
    public SignUpClickListener(final SignUpFragment fragment) {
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

        // Throws NullPointerException when the presenter is still null, so no event is tracked and
        // no navigation happens in that case.
        Objects.requireNonNull((SignUpPresenterImpl) fragment.presenter);
        // The label string is what tells this event apart from the Login, Facebook and Google
        // clicks, which use the same screen, action and empty metadata set.
        AnalyticsManager.getInstance().trackEventWithMetaSet(new SignUp(), "SignUp",
                new Click(), new AnalyticsMetaDataSet.EmptyMetaDataSet());

        // The imported RegisterFragment, with a lower-case u from app.registration, is a different
        // class from this package's SignUpFragment.
        fragment.host.navigateTo(RegisterFragment.class);
    }
}
