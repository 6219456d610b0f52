/*
 * Login step of the setup flow. onViewCreated binds the fields, creates a fresh LoginPresenterImpl
 * and links it back to this fragment. It also feeds field focus and text streams into the validity
 * consumers, which update the presenter's emailValid and passwordValid relays that drive the login
 * button. Click and editor listeners start the login and forgot-password requests, and their
 * consumers reach back into the fields, presenter and host. onDestroyView tears down the tracked
 * subscriptions and detaches the presenter, so late replies are ignored.
 */
package app.setup.login;

import app.scan.KeyboardPaddingHelper;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.cymeria.app.R;
import com.cymeria.app.widget.CustomTextInputLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.Observables;

import app.user.profile.UserRepository;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.Section.LoginSection;
import app.analytics.screen.AnalyticsScreenViewType.PersonalizeScreen;
import app.setup.SetupFragment;
import app.ui.dialog2.AppDialogs;

public class LoginFragment extends SetupFragment implements LoginView, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
    public EditText emailField;
    public CustomTextInputLayout emailLayout;
    public TextView forgotPasswordText;
    public Button loginButton;
    /**
     * Handle returned by the keyboard-visibility registration; onDestroyView casts it and
     * unregisters.
     */
    public net.yslibrary.android.keyboardvisibilityevent.Unregistrar keyboardHelper;
    public CustomTextInputLayout passwordLayout;
    public EditText passwordField;
    /**
     * Holds the two field validation subscriptions and is cleared in onDestroyView.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Replaced with a new LoginPresenterImpl on each onViewCreated; every use casts it to that
     * class.
     */
    public LoginPresenter presenter;

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A Google connection failure blocks moving to the next step and shows an error dialog.
        host.setNextEnabled(false);
        AppDialogs.showMessageDialog(getContext(),
                R.string.error_title,
                R.string.google_connect_failed,
                false
        );
    }

    @Override
    public void onDestroyView() {
        KeyboardPaddingHelper.hideKeyboard(getActivity());
        ((net.yslibrary.android.keyboardvisibilityevent.SimpleUnregistrar) keyboardHelper).unregister();
        LoginPresenterImpl presenterImpl = (LoginPresenterImpl) this.presenter;
        // clear() leaves requestDisposables usable, while the forgot and validation sets are
        // disposed outright; the next onViewCreated builds a new presenter with fresh sets anyway.
        presenterImpl.requestDisposables.clear();
        disposables.clear();
        if (!presenterImpl.forgotDisposables.isDisposed()) {
            presenterImpl.forgotDisposables.dispose();
        }
        if (!presenterImpl.validationDisposables.isDisposed()) {
            presenterImpl.validationDisposables.dispose();
        }
        // With view null, the response and error consumers skip their UI work.
        presenterImpl.view = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AnalyticsManager.Companion.getInstance().trackScreen(new PersonalizeScreen(new LoginSection()));
        String emailExist = null;
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(32);
        }
        host.updateProgress(1, R.string.setup_title_step3);
        host.setHomeButtonVisible(true);
        emailLayout = view.findViewById(R.id.email_editor);
        emailLayout.setHintWithTranslation(R.string.email);
        passwordLayout = view.findViewById(R.id.password_editor);
        passwordLayout.setHintWithTranslation(R.string.password);
        emailField = view.findViewById(R.id.login_email);
        passwordField = view.findViewById(R.id.login_password);
        forgotPasswordText = view.findViewById(R.id.forgot_password);
        loginButton = view.findViewById(R.id.login_btn);
        if (getArguments() != null)
            emailExist = getArguments().getString("EMAIL_EXIST");
        // A logged-in user's stored email wins over the EMAIL_EXIST argument; in both cases the
        // password is blanked.
        if (UserRepository.instance.isLoggedIn() && UserRepository.instance.user.getEmail() != null) {
            emailField.setText(UserRepository.instance.user.getEmail());
            passwordField.setText("");
        } else if (!TextUtils.isEmpty(emailExist)) {
            emailField.requestFocus();
            emailField.setText(emailExist);
            passwordField.setText("");
            // After 300 ms focus moves to the password field, and the email field losing focus
            // runs its blur validation on the prefilled address.
            new Handler().postDelayed(new FocusRunnable(this), 300);
        }

        Observables observables = Observables.INSTANCE;
        // skipInitialValue drops the focus state read at subscription, so neither field emits
        // until its focus next changes. By then presenter, which the consumers read, has been
        // assigned below.
        io.reactivex.Observable<Boolean> emailFocus = com.jakewharton.rxbinding2.view.RxView.focusChanges(emailField).skipInitialValue();
        Disposable emailD = observables.combineLatest(emailFocus, com.jakewharton.rxbinding2.widget.RxTextView.textChanges(emailField)).subscribe(new EmailValidityConsumer(this));
        io.reactivex.Observable<Boolean> passwordFocus = com.jakewharton.rxbinding2.view.RxView.focusChanges(passwordField).skipInitialValue();
        Disposable passwordD = observables.combineLatest(passwordFocus, com.jakewharton.rxbinding2.widget.RxTextView.textChanges(passwordField)).subscribe(new PasswordValidityConsumer(this));

        disposables.add(emailD);
        disposables.add(passwordD);

        presenter = new LoginPresenterImpl();
        LoginPresenterImpl presenterImpl = (LoginPresenterImpl) this.presenter;
        presenterImpl.view = this;
        // Kept in requestDisposables, so onDestroyView's clear stops it along with any pending
        // login request.
        Disposable enabledD = observables.combineLatest(presenterImpl.emailValid, presenterImpl.passwordValid).subscribe(new FormValidityConsumer(presenterImpl));
        presenterImpl.requestDisposables.add(enabledD);
        loginButton.setOnClickListener(new LoginClickListener(this));
        forgotPasswordText.setOnClickListener(new ForgotPasswordClickListener(this));
        passwordField.setOnEditorActionListener(new EditorActionListener(this));
        // Registered last; the returned handle is stored so onDestroyView can unregister it.
        keyboardHelper = net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.INSTANCE.registerEventListener(getActivity(), new KeyboardVisibilityListener(this));
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_login;
    }

    public void setLoginButtonEnabled(Boolean isEnabled) {
        loginButton.setEnabled(isEnabled);
    }

    /**
     * Every error dialog from this screen goes through here, with an OK label and
     * LoginFailedClickListener attached, which logs a click.
     */
    public void showErrorDialog(int titleRes, int messageRes) {
        AppDialogs.showSimpleDialog(getContext(), null, titleRes, messageRes, R.string.ok, new LoginFailedClickListener(this));
    }

}
