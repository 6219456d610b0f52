/*
 * Handles the server reply to a social login. A successful HTTP response whose body has status
 * code 1 and carries user data counts as a login: it records a social login in the preferences,
 * stores the user in UserRepository, tracks a LoginCompleted event and tells the setup host the
 * user is logged in. Any other reply shows the generic sign-up error. Progress is hidden in each
 * case, but all of this happens only while the presenter still has a view.
 */
package app.signup;

import com.cymeria.app.data.model.user.User;
import com.cymeria.app.data.remote.server.ApiStatus;
import com.cymeria.app.data.remote.server.response.UserDetails;

import io.reactivex.functions.Consumer;

import java.util.Objects;

import app.bootstrap.prefs.AppPreferences;
import app.user.profile.UserRepository;
import app.analytics.screen.Action.Impression;
import app.analytics.screen.AnalyticsMetaDataSet.UserEmailOnlySet;
import app.analytics.screen.Screen.LoginCompleted;
import app.analytics.screen.AnalyticsManager;

import retrofit2.Response;

/**
 * Step 3: Sign up/Login using Social - Consume UserDetails
 */
public final class UserDetailsConsumer implements Consumer {
    /**
     * -------------------------------------------------------------------------------------------
     * Member Variables
     * -------------------------------------------------------------------------------------------
     */
    public final SignUpPresenterImpl presenter;

    /**
     * -------------------------------------------------------------------------------------------
     * Constructor
     * -------------------------------------------------------------------------------------------
     */
    public UserDetailsConsumer(final SignUpPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * -------------------------------------------------------------------------------------------
     * Consumer Overrides
     * -------------------------------------------------------------------------------------------
     */
    @Override
    public final void accept(Object value) {
        final SignUpPresenterImpl presenter = this.presenter;
        // The consumer is untyped, so the value is cast to a retrofit Response; isSuccessful below
        // is true for HTTP status codes 200 to 299.
        Response response = (Response) value;
        Objects.requireNonNull(presenter);

        // The social sign-in response is successful,
        // so we read the user details and proceed.
        if (response.isSuccessful()) {
            final UserDetails userDetails = (UserDetails) response.body();

            SignUpView view = presenter.view;
            // With no view nothing happens at all, not even storing the user, even though the
            // server accepted the login.
            if (view != null) {
                ((SignUpFragment) view).showProgress(false);

                // Uh-oh - Response success but some flag is not right somewhere
                if (ApiStatus.getStatusCode(userDetails.getStatus()) != 1 || userDetails.getUserData() == null) {
                    SignUpFragment currentFragment = (SignUpFragment) presenter.view;
                    currentFragment.showSignUpError();
                }
                // Cheering people - We got it right. User has signed up/logged in.
                else {
                    final User user = userDetails.getUserData();

                    // The preferences and the repository are updated before onUserLoggedIn is
                    // called, so the user is already stored when the host reacts.
                    AppPreferences.instance.setLoggedInWithSocial(true);
                    UserRepository.instance.setUser(user);

                    AnalyticsManager.getInstance()
                            .trackEventWithMetaSet(
                                    new LoginCompleted(),
                                    null,
                                    new Impression(),
                                    new UserEmailOnlySet());

                    SignUpFragment currentFragment = (SignUpFragment) presenter.view;
                    currentFragment.host.onUserLoggedIn();
                }
            }
        }
        // Uh-Oh - Not even a successful response must call for alarm.
        else {
            SignUpView view = presenter.view;
            if (view != null) {
                ((SignUpFragment) view).showProgress(false);
                ((SignUpFragment) presenter.view).showSignUpError();
            }
        }
    }
}
