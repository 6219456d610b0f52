/*
 * Submits the login form. It hides the keyboard, switches off field errors, then checks the inputs
 * in a fixed order and stops at the first problem, showing one translated error on the matching
 * field. Only when the address is non-empty and matches the pattern, and the password is
 * non-empty, does it show progress and send the login request. The reply goes to
 * LoginResponseConsumer and failures go to LoginErrorConsumer.
 */
package app.setup.login;

import android.text.TextUtils;
import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.CymeriaSchedulers;
import com.cymeria.app.data.remote.server.RemoteDataSource;
import com.cymeria.app.data.remote.server.request.LoginRequest;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;
import java.util.regex.Pattern;

import app.bootstrap.TranslationManager;
import app.user.profile.UserRepository;
import app.scan.KeyboardPaddingHelper;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginFragment view;

    @Override
    public final void onClick(View view) {
        LoginFragment loginFragment = this.view;
        KeyboardPaddingHelper.hideKeyboard(loginFragment.getActivity());
        loginFragment.emailLayout.setErrorEnabled(false);
        loginFragment.passwordLayout.setErrorEnabled(false);
        LoginPresenter loginPresenter = loginFragment.presenter;
        String obj = loginFragment.emailField.getText().toString();
        String obj2 = loginFragment.passwordField.getText().toString();
        LoginPresenterImpl loginPresenterImpl = (LoginPresenterImpl) loginPresenter;
        LoginView loginView = loginPresenterImpl.view;
        // Nothing happens once the presenter has been detached from its view.
        if (loginView != null) {
            if (TextUtils.isEmpty(obj)) {
                ((LoginFragment) loginPresenterImpl.view).emailLayout.setError(TranslationManager.instance.translateResId(R.string.email_empty_error));
            } else if (!Pattern.compile("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,}$").matcher(obj).matches()) {
                ((LoginFragment) loginPresenterImpl.view).emailLayout.setError(TranslationManager.instance.translateResId(R.string.email_invalid));
            } else if (TextUtils.isEmpty(obj2)) {
                ((LoginFragment) loginPresenterImpl.view).passwordLayout.setError(TranslationManager.instance.translateResId(R.string.password_empty_error));
            } else {
                ((LoginFragment) loginPresenterImpl.view).host.updateStepProgress(true, R.string.login_title, R.string.please_wait);
                LoginRequest loginRequest = new LoginRequest(obj, obj2);
                CompositeDisposable compositeDisposable = loginPresenterImpl.requestDisposables;
                UserRepository instance = UserRepository.instance;
                Objects.requireNonNull(instance);
                // The call is added to requestDisposables, which onDestroyView clears, so a late
                // reply is not delivered.
                compositeDisposable.add(RemoteDataSource.Companion.getInstance().getCymeriaApi().login(loginRequest).compose(CymeriaSchedulers.INSTANCE.applyCymeriaTransformer(15L, 1L)).subscribe(new LoginResponseConsumer(loginPresenterImpl), new LoginErrorConsumer(loginPresenterImpl)));
            }
        }
    }

    public LoginClickListener(LoginFragment loginFragment) {
        this.view = loginFragment;
    }
}
