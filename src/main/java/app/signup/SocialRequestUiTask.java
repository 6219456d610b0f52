/*
 * Carries a SocialRequest from the background Google token task to the UI thread. There it passes
 * the request to the fragment's presenter, which shows progress and starts the login call.
 */
package app.signup;

import com.cymeria.app.data.remote.server.request.SocialRequest;

public final class SocialRequestUiTask implements Runnable
{
    public final SignUpFragment fragment;
    public final SocialRequest request;

    public SocialRequestUiTask(final SignUpFragment fragment, final SocialRequest request)
    {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public final void run()
    {
        final SignUpFragment fragment = this.fragment;
        final SocialRequest request = this.request;

        ((SignUpPresenterImpl) fragment.presenter).requestSocialLogin(request);
    }
}
