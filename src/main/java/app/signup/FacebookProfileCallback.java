/*
 * Turns the Graph API reply for the current user into a SocialRequest, carrying the Facebook
 * access token this callback was built with, and hands it to
 * SignUpPresenterImpl.requestSocialLogin. A Graph error shows the generic sign-up error. A reply
 * missing email, first_name or last_name shows the Facebook-specific sign-up failure dialog. In
 * both failure cases the progress that fetchFacebookProfile started is hidden, but only while the
 * presenter still has a view.
 */
package app.signup;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.request.SocialRequest;

import java.util.Objects;

import app.ui.dialog2.AppDialogs;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback
{
    public final SignUpPresenterImpl presenter;
    public final AccessToken token;

    public FacebookProfileCallback(SignUpPresenterImpl presenter, AccessToken token)
    {
        this.presenter = presenter;
        this.token = token;
    }

    @Override
    public final void onCompleted(JSONObject object, GraphResponse response)
    {
        final SignUpPresenterImpl presenter = this.presenter;
        final AccessToken token = this.token;
        Objects.requireNonNull(presenter);

        if (response.getError() != null)
        {
            SignUpView view = presenter.view;
            if (view != null)
            {
                ((SignUpFragment) view).showProgress(false);
                ((SignUpFragment) presenter.view).showSignUpError();
            }
        }
        else
        {
            try
            {
                String accessToken = token.getToken();
                // getString throws JSONException when a key is absent, for example when the user
                // declined the email permission, and that lands in the catch below.
                String email = object.getString("email");
                String firstName = object.getString("first_name");
                String lastName = object.getString("last_name");
                SocialRequest request = new SocialRequest(accessToken, "Facebook",
                        email, firstName, lastName);
                presenter.requestSocialLogin(request);
            }
            catch (JSONException e)
            {
                SignUpView view = presenter.view;
                if (view != null)
                {
                    ((SignUpFragment) view).showProgress(false);
                    AppDialogs.showSimpleDialog(((SignUpFragment) presenter.view).getContext(), null,
                            R.string.signup_fail_title, R.string.signup_fail_message_facebook,
                            R.string.ok, null);
                }
            }
        }
    }
}
