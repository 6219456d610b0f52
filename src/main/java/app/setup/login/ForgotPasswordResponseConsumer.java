/*
 * Handles the forgot-password reply while the fragment is still attached. It hides the progress
 * indicator, then picks a dialog from the reply's status code.
 */
package app.setup.login;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.ApiStatus;
import com.cymeria.app.data.remote.server.response.CymeriaResponse;

import io.reactivex.functions.Consumer;

import app.ui.dialog2.AppDialogs;

public final class ForgotPasswordResponseConsumer implements Consumer {
    public final LoginPresenterImpl presenter;

    @Override
    public final void accept(Object obj) {
        CymeriaResponse cymeriaResponse = (CymeriaResponse) obj;
        LoginPresenterImpl loginPresenterImpl = this.presenter;
        LoginView loginView = loginPresenterImpl.view;
        if (loginView != null) {
            ((LoginFragment) loginView).host.updateStepProgress(false, 0, 0);
            // A null reply is treated as a generic failure.
            if (cymeriaResponse == null) {
                ((LoginFragment) loginPresenterImpl.view).showErrorDialog(R.string.login_failed, R.string.login_failed_message);
                return;
            }
            // Status 1 shows the success dialog, -10 the email-not-found dialog, and any other
            // code the generic failure dialog. Only the failure path goes through showErrorDialog,
            // whose OK button logs an analytics click; the other two dialogs pass no listener.
            int statusCode = ApiStatus.getStatusCode(cymeriaResponse.getStatus());
            if (statusCode == 1) {
                AppDialogs.showSimpleDialog(((LoginFragment) loginPresenterImpl.view).getContext(), null, R.string.success, R.string.forget_email_success, R.string.ok, null);
            } else if (statusCode != -10) {
                ((LoginFragment) loginPresenterImpl.view).showErrorDialog(R.string.login_failed, R.string.login_failed_message);
            } else {
                AppDialogs.showSimpleDialog(((LoginFragment) loginPresenterImpl.view).getContext(), null, R.string.forget_email_error_title, R.string.email_not_exist_error, R.string.ok, null);
            }
        }
    }

    public ForgotPasswordResponseConsumer(LoginPresenterImpl loginPresenterImpl) {
        this.presenter = loginPresenterImpl;
    }
}
