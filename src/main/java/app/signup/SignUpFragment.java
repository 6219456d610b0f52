/*
 * Hosts the third setup step, where the user signs up or logs in with Facebook, Google, the
 * sign-up button or the login link. onViewCreated wires each control to its click listener,
 * registers Facebook's callback manager, builds the Google sign-in client, and then creates the
 * presenter and links it back to this fragment. Activity results come back through
 * onActivityResult to Facebook's callback manager and, for request code 1111, to a Google sign-in
 * task. The presenter and its callbacks drive showProgress and showSignUpError, and onDestroyView
 * disposes the presenter's subscriptions and unlinks the view.
 */
package app.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.cymeria.app.R;
import com.cymeria.app.module.setup.SetupActivity;
import com.cymeria.app.widget.CustomButton;
import com.cymeria.app.widget.CustomTextView;

import app.analytics.screen.Section.Home;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsScreenViewType.PersonalizeScreen;
import app.setup.SetupFragment;
import app.setup.SetupHost;
import app.ui.dialog2.AppDialogs;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

/**
 * Step 3 - View
 */
public class SignUpFragment extends SetupFragment implements SignUpView, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
    /**
     * -------------------------------------------------------------------------------------------
     * Member Variables
     * -------------------------------------------------------------------------------------------
     */
    public SignUpPresenter presenter;

    /**
     * Created in onViewCreated and fed every activity result, so the Facebook SDK can deliver
     * login results to FacebookLoginCallback.
     */
    public CallbackManager callbackManager;
    public View googleContainer, facebookContainer;

    /**
     * -------------------------------------------------------------------------------------------
     * View Overrides
     * -------------------------------------------------------------------------------------------
     */
    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_registration;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // INSIGHTS - Tracking
        AnalyticsManager.getInstance().trackScreen(
                new PersonalizeScreen(
                        new Home()
                )
        );

        // core code
        SetupActivity activity = (SetupActivity) requireActivity();
        activity.setHomeButtonVisible(false);

        Button signUpBtn = (CustomButton) view.findViewById(R.id.signupBtn);
        TextView regBtn = (CustomTextView) view.findViewById(R.id.loginBtn);

        googleContainer = view.findViewById(R.id.google_container);
        facebookContainer = view.findViewById(R.id.fb_container);

        host.updateProgress(1, R.string.setup_title_step3);
        host.setBottomBarVisible(true);

        callbackManager = CallbackManager.Factory.create();
        // The callback is tied to this callbackManager, which is why onActivityResult must forward
        // results to it.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));

        facebookContainer.setOnClickListener(new FacebookLoginClickListener(this));

        // Google sign-in options built from the defaults with the web client id as server client id
        Context context = getContext();
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        String serverClientId = getString(R.string.default_web_client_id);
        // A server client id may be set again only if it equals the one already present. A
        // different id makes requestIdToken throw.
        builder.requestIdToken(serverClientId);
        builder.requestEmail();
        GoogleSignInOptions gso = builder.build();
        // The client is not stored on the fragment; only the Google click listener holds it.
        GoogleSignInClient googleClient = GoogleSignIn.getClient(context, gso);
        googleContainer.setOnClickListener(new GoogleLoginClickListener(this, googleClient));

        // Initialize sign up button
        signUpBtn.setOnClickListener(new SignUpClickListener(this));

        // Initialize login button
        regBtn.setOnClickListener(new LoginClickListener(this));

        // The presenter is created last, but the listeners above read it only at click time, so
        // they see it once this method returns.
        this.presenter = new SignUpPresenterImpl();
        ((SignUpPresenterImpl) this.presenter).view = this;
    }

    @Override
    public void onDestroyView() {
        SignUpPresenterImpl presenter = (SignUpPresenterImpl) this.presenter;
        // Disposing cancels pending social login calls so their consumers do not run. The next
        // onViewCreated makes a new presenter with a fresh CompositeDisposable, which matters
        // because a disposed one disposes anything added to it later.
        if (!presenter.disposables.isDisposed()) {
            presenter.disposables.dispose();
        }
        // Clearing the view makes the consumers and FacebookProfileCallback skip their UI updates
        // for results that still arrive.
        presenter.view = null;
        super.onDestroyView();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        host.setNextEnabled(false);
        AppDialogs.showMessageDialog(this.getContext(), R.string.error_title,
                R.string.google_connect_failed, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded for every request code, the Google one included, so the Facebook SDK can pick
        // out its own results.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // 1111 is the code GoogleLoginClickListener starts the sign-in intent with.
        if (requestCode == 1111) {
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                GoogleSignInResultListener listener = new GoogleSignInResultListener(this);
                // The listener runs on the main thread, where it may show dialogs; a failed
                // sign-in reaches it as a failed task.
                task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
            } catch (Exception e) {
                // Exceptions thrown while building the task are only printed, with no dialog
                // shown.
                e.printStackTrace();
            }
        }
    }

    /**
     * -------------------------------------------------------------------------------------------
     * View
     * -------------------------------------------------------------------------------------------
     */
    public void showProgress(boolean show) {
        SetupHost host = this.host;
        // The null check lets callbacks that arrive without a host skip the progress update.
        if (host != null) {
            host.updateStepProgress(show, R.string.creating_your_account, R.string.please_wait);
        }
    }

    public void showSignUpError() {
        AppDialogs.showSimpleDialog(getContext(), null,
                R.string.signup_fail_title, R.string.signup_fail_message, R.string.ok, null);
    }
}
