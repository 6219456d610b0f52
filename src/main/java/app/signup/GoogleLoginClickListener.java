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
    public final l.f.a.e.b.b.d.b googleClient;

    /**
     * googleClient is built in SignUpFragment.onViewCreated, and its options carry the server
     * client id.
     */
    public GoogleLoginClickListener(final SignUpFragment fragment, final l.f.a.e.b.b.d.b googleClient) {
        this.fragment = fragment;
        this.googleClient = googleClient;
    }

    @Override
    public final void onClick(View view) {
        final SignUpFragment fragment = this.fragment;
        final l.f.a.e.b.b.d.b googleClient = this.googleClient;

        // Throws if the fragment's presenter is still unset. The click is tracked only after this
        // check passes.
        Objects.requireNonNull((SignUpPresenterImpl) fragment.presenter);
        AnalyticsManager.getInstance().trackEventWithMetaSet(new SignUp(), "Google",
                new Click(), new AnalyticsMetaDataSet());

        Context context = googleClient.a_4;
        Intent signInIntent;
        // the sign-in intent depends on the client's implementation mode
        switch (l.f.a.e.b.b.d.i.a_4[googleClient.d() - 1]) {
            // Every branch builds the intent from the same context and options. Only the first and
            // default branches then replace the intent action.
            case 1:
                {
                    GoogleSignInOptions options = (GoogleSignInOptions) googleClient.d_4;
                    l.f.a.e.b.b.d.d.i.a.a("getFallbackSignInIntent()");
                    signInIntent = l.f.a.e.b.b.d.d.i.a(context, options);
                    signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                    break;
                }
            case 2:
                signInIntent = l.f.a.e.b.b.d.d.i.a(context, (GoogleSignInOptions) googleClient.d_4);
                break;
            default:
                {
                    GoogleSignInOptions options = (GoogleSignInOptions) googleClient.d_4;
                    l.f.a.e.b.b.d.d.i.a.a("getNoImplementationSignInIntent()");
                    signInIntent = l.f.a.e.b.b.d.d.i.a(context, options);
                    signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                    break;
                }
        }
        // Request code 1111 must stay equal to the value checked in
        // SignUpFragment.onActivityResult. A mismatch leaves the Google result unhandled.
        fragment.startActivityForResult(signInIntent, 1111);
    }
}
