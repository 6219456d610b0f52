/*
 * Sends the password-reset request for the address confirmed in the forgot-password dialog. It
 * shows a progress indicator and calls the remote API. The reply goes to
 * ForgotPasswordResponseConsumer and a failure goes to ForgotPasswordErrorConsumer; both hide the
 * indicator again.
 */
package app.setup.login;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.CymeriaSchedulers;
import com.cymeria.app.data.remote.server.RemoteDataSource;
import com.cymeria.app.data.remote.server.request.ForgotPasswordRequest;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.Objects;

import app.bootstrap.prefs.AppPreferences;
import app.user.profile.UserRepository;

public final class ForgotPasswordSubmitConsumer implements Consumer {
    public final LoginFragment view;

    @Override
    public final void accept(Object obj) {
        LoginFragment loginFragment = this.view;
        String str = (String) obj;
        LoginPresenterImpl loginPresenterImpl = (LoginPresenterImpl) loginFragment.presenter;
        LoginView loginView = loginPresenterImpl.view;
        // Skipped once the presenter has been detached from its view.
        if (loginView != null) {
            ((LoginFragment) loginView).host.updateStepProgress(true, R.string.forget_password_title, R.string.please_wait);
            CompositeDisposable compositeDisposable = loginPresenterImpl.forgotDisposables;
            UserRepository instance = UserRepository.instance;
            // The request carries the confirmed address, a fixed app identifier string and the
            // current app language.
            ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(str, "YOUR_APP_ID", AppPreferences.instance.getAppLanguage());
            Objects.requireNonNull(instance);
            // The subscription lives in forgotDisposables, which onDestroyView disposes, so a
            // reply arriving after the view is gone is not delivered to the consumers.
            compositeDisposable.add(RemoteDataSource.Companion.getInstance().getCymeriaApi().forgotPassword(forgotPasswordRequest).compose(CymeriaSchedulers.INSTANCE.applyCymeriaTransformer(15L, 1L)).subscribe(new ForgotPasswordResponseConsumer(loginPresenterImpl), new ForgotPasswordErrorConsumer(loginPresenterImpl)));
        }
    }

    public ForgotPasswordSubmitConsumer(LoginFragment loginFragment) {
        this.view = loginFragment;
    }
}
