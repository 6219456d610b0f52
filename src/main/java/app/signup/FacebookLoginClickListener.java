/*
 * Handles a tap on the Facebook button by recording a SignUp click event labelled Facebook. It
 * then either reuses the access token the Facebook SDK already holds or starts a login asking for
 * email and public profile. Both paths end in SignUpPresenterImpl.fetchFacebookProfile, the second
 * one by way of FacebookLoginCallback.
 */
package app.signup;

import android.view.View;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.Objects;

import app.analytics.screen.Action.Click;
import app.analytics.screen.AnalyticsMetaDataSet;
import app.analytics.screen.Screen.SignUp;
import app.analytics.screen.AnalyticsManager;

public final class FacebookLoginClickListener implements View.OnClickListener
{
    public final SignUpFragment fragment;

    public FacebookLoginClickListener(final SignUpFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        final SignUpFragment fragment = this.fragment;

        // Throws NullPointerException if the presenter is not set yet, which happens as the last
        // step of onViewCreated; no event is tracked in that case.
        Objects.requireNonNull((SignUpPresenterImpl) fragment.presenter);
        AnalyticsManager.getInstance().trackEventWithMetaSet(new SignUp(), "Facebook",
                new Click(), new AnalyticsMetaDataSet.EmptyMetaDataSet());
                
        if (AccessToken.getCurrentAccessToken() != null){
            ((SignUpPresenterImpl) fragment.presenter).fetchFacebookProfile(AccessToken.getCurrentAccessToken());
        }else{
            stubs.signin.SocialSignIn.logInWithReadPermissions(fragment,
                    Arrays.asList("email", "public_profile"), new FacebookLoginCallback(fragment));
        }
    }
}
