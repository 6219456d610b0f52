/*
 * Receives the outcome of a Facebook login for the sign-up screen. A success hands the access
 * token to the fragment's presenter to fetch the profile, and an error prints the exception and
 * shows the Facebook connect-failed dialog.
 */
package app.signup;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.cymeria.app.R;

import app.ui.dialog2.AppDialogs;

public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final SignUpFragment fragment;

    public FacebookLoginCallback(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        ((SignUpPresenterImpl) fragment.presenter).fetchFacebookProfile(loginResult.getAccessToken());
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException exception) {
        exception.printStackTrace();
        AppDialogs.showMessageDialog(fragment.getContext(), R.string.error_title,
                R.string.facebook_connect_failed, false);
    }
}
