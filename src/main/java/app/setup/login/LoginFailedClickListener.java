/*
 * OK-button handler for dialogs opened through LoginFragment.showErrorDialog; it logs a
 * "failed_ok" click event against the login screen.
 */
package app.setup.login;

import android.view.View;

import java.util.Objects;

import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.Action.Click;
import app.analytics.screen.AnalyticsMetaDataSet.EmptyMetaDataSet;
import app.analytics.screen.Screen.Login;

public final class LoginFailedClickListener implements View.OnClickListener {
    public final LoginFragment view;

    @Override
    public final void onClick(View view) {
        LoginFragment loginFragment = this.view;
        LoginPresenter loginPresenter = loginFragment.presenter;
        String obj = loginFragment.emailField.getText().toString();
        Objects.requireNonNull((LoginPresenterImpl) loginPresenter);
        // This is logged for every dialog using this handler, including forgot-password failures,
        // not only failed logins.
        AnalyticsManager.Companion.getInstance().trackEventWithMetaSet(new Login(), "failed_ok", new Click(), new EmptyMetaDataSet());
    }

    public LoginFailedClickListener(LoginFragment loginFragment) {
        this.view = loginFragment;
    }
}
