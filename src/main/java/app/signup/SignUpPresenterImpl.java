/*
 * Runs the social login requests for the sign-up screen. fetchFacebookProfile asks the Graph API
 * for the user's profile, and the reply reaches FacebookProfileCallback. requestSocialLogin sends
 * a SocialRequest to the server, with UserDetailsConsumer and SignUpErrorConsumer handling the
 * outcome on the main thread. Both methods show progress first and expect view to be set;
 * SignUpFragment sets and clears it and disposes the subscriptions.
 */
package app.signup;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.cymeria.app.data.remote.server.RemoteDataSource;
import com.cymeria.app.data.remote.server.request.SocialRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import app.user.profile.UserRepository;

/**
 * Step 3: Sign up/Login using Social
 */
public class SignUpPresenterImpl implements SignUpPresenter {
    /**
     * -------------------------------------------------------------------------------------------
     * Member Variables
     * -------------------------------------------------------------------------------------------
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public SignUpView view;

    public void requestSocialLogin(final SocialRequest request) {
        ((SignUpFragment) view).showProgress(true);
        CompositeDisposable disposables = this.disposables;
        Objects.requireNonNull(UserRepository.instance);
        // The network call runs on the io scheduler and its result is observed on the Android main
        // thread, because the consumers update the UI.
        disposables.add(RemoteDataSource.Companion.getInstance().getCymeriaApi().getUserDetailsFromSocial(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserDetailsConsumer(this), new SignUpErrorConsumer(this))
        );
    }

    public void fetchFacebookProfile(AccessToken accessToken) {

        ((SignUpFragment) view).showProgress(true);

        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new FacebookProfileCallback(this, accessToken));
        Bundle parameters = new Bundle();
        // Names the fields FacebookProfileCallback reads; dropping email, first_name or last_name
        // sends it to its JSON error path.
        parameters.putString("fields", "email,link,first_name,last_name");
        request.setParameters(parameters);
        stubs.signin.SocialSignIn.executeAsync(request);
    }
}
