/*
 * Handles a login reply from the server. It records the marketing contact key when user data is
 * present. Then, if the fragment is still attached, it branches on the status code: success stores
 * the user, sends analytics and moves the host to the next screen, while other codes show a
 * failure dialog. Every branch that reaches the view hides the progress indicator.
 */
package app.setup.login;

import com.cymeria.app.R;
import com.cymeria.app.data.model.user.User;
import com.cymeria.app.data.remote.server.ApiStatus;
import com.cymeria.app.data.remote.server.response.UserDetails;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import app.bootstrap.prefs.AppPreferences;
import app.user.profile.UserRepository;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.Action.Impression;
import app.analytics.screen.AnalyticsMetaDataSet.UserEmailOnlySet;
import app.analytics.screen.Screen.LoginCompleted;

public final class LoginResponseConsumer implements Consumer {
    public final LoginPresenterImpl presenter;

    @Override
    public final void accept(Object obj) {
        LoginPresenterImpl loginPresenterImpl = this.presenter;
        UserDetails userDetails = (UserDetails) obj;
        // Set for every reply, even a failed one.
        loginPresenterImpl.loggedIn = true;
        // This runs before the view check and regardless of status, so the contact key is set even
        // when the screen is gone or the login did not succeed.
        if (userDetails.getUserData() != null) {
            com.salesforce.marketingcloud.MarketingCloudSdk.getInstance().getRegistrationManager().edit().setContactKey(userDetails.getUserData().getContactId()).commit();
        }
        if (loginPresenterImpl.view != null) {
            int statusCode = ApiStatus.getStatusCode(userDetails.getStatus());
            // Status 1 is success. -9 shows the login_error message, and any other code shows the
            // generic login_failed_message.
            if (statusCode == 1) {
                AppPreferences.instance.setLoggedInWithSocial(false);
                User userData = userDetails.getUserData();
                // A success status still fails the login unless user data, token and refresh token
                // are all present; in that case the user is not stored.
                if (userData == null || userData.getToken() == null || userData.getRefreshToken() == null) {
                    loginPresenterImpl.showLoginFailure();
                    return;
                }
                UserRepository.instance.setUser(userData);
                AnalyticsManager.Companion.getInstance().trackEventWithMetaSet(new LoginCompleted(), null, new Impression(), new UserEmailOnlySet());
                String accountId = UserRepository.instance.user.getAccountId();
                // A null account id becomes "", so identify never receives null for it; an empty
                // one stays "".
                if (UserRepository.instance.user.getAccountId() == null || UserRepository.instance.user.getAccountId().equals("")) {
                    accountId = "";
                }
                String firstName = UserRepository.instance.user.getFirstName();
                String fullName = UserRepository.instance.user.getFullName();
                String email = UserRepository.instance.user.getEmail();
                String phone = UserRepository.instance.user.getPhone();
                // identify receives an empty map as its last argument.
                HashMap hashMap = new HashMap();
                AnalyticsManager.getInstance().identify(accountId, firstName, fullName, email, phone, hashMap);
                ((LoginFragment) loginPresenterImpl.view).host.updateStepProgress(false, 0, 0);
                ((LoginFragment) loginPresenterImpl.view).host.goToNextScreen();
            } else if (statusCode != -9) {
                ((LoginFragment) loginPresenterImpl.view).host.updateStepProgress(false, 0, 0);
                ((LoginFragment) loginPresenterImpl.view).showErrorDialog(R.string.login_failed, R.string.login_failed_message);
            } else {
                ((LoginFragment) loginPresenterImpl.view).host.updateStepProgress(false, 0, 0);
                ((LoginFragment) loginPresenterImpl.view).showErrorDialog(R.string.login_failed, R.string.login_error);
            }
        }
    }

    public LoginResponseConsumer(LoginPresenterImpl loginPresenterImpl) {
        this.presenter = loginPresenterImpl;
    }
}
