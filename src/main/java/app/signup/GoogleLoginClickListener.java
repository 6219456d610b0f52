/*
 * Handles a tap on the Google button by recording a SignUp click event labelled Google. It then
 * launches the sign-in intent of the client that SignUpFragment built from its sign-in options.
 */
package app.signup;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Objects;

import app.analytics.screen.Action.Click;
import app.analytics.screen.AnalyticsMetaDataSet;
import app.analytics.screen.Screen.SignUp;
import app.analytics.screen.AnalyticsManager;

/**
 * Step 3: Sign up/Login using Social - Google
 */
public final class GoogleLoginClickListener implements View.OnClickListener {
    public final SignUpFragment fragment;
    public final com.google.android.gms.auth.api.signin.GoogleSignInClient googleClient;

    public GoogleLoginClickListener(final SignUpFragment fragment, final com.google.android.gms.auth.api.signin.GoogleSignInClient googleClient) {
        this.fragment = fragment;
        this.googleClient = googleClient;
    }

    @Override
    public final void onClick(View view) {
        final SignUpFragment fragment = this.fragment;
        final com.google.android.gms.auth.api.signin.GoogleSignInClient googleClient = this.googleClient;

        // Throws NullPointerException if the presenter is not set yet, before any event is
        // tracked.
        Objects.requireNonNull((SignUpPresenterImpl) fragment.presenter);
        AnalyticsManager.getInstance().trackEventWithMetaSet(new SignUp(), "Google",
                new Click(), new AnalyticsMetaDataSet.EmptyMetaDataSet());

        // the sign-in intent depends on the client's implementation mode
        Intent signInIntent = googleClient.getSignInIntent();
        // Request code 1111 must match the check in SignUpFragment.onActivityResult, which turns
        // the returned intent into a sign-in task; with any other code the result would reach only
        // the Facebook callback manager.
        fragment.startActivityForResult(signInIntent, 1111);
    }
}
