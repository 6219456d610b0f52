package app.registration;

import app.scan.KeyboardPaddingHelper;
import android.view.View;
import app.bootstrap.TranslationManager;
import app.registration.fields.EmailState;
import app.registration.fields.FieldResult;
import app.registration.fields.FieldState;
import app.registration.fields.FieldStates;
import app.registration.fields.PasswordState;
import app.user.profile.UserRepository;
import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.CymeriaSchedulers;
import com.cymeria.app.data.remote.server.RemoteDataSource;
import com.cymeria.app.data.remote.server.request.SignUpRequest;
import io.reactivex.disposables.Disposable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import l.f.a.e.e.p.l_2;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Done-button handler. It shows an error state for every field, or sends the sign-up request when
 * all fields are valid.
 */
public final class SignUpClickListener implements View.OnClickListener {
    public final RegisterFragment fragment;

    @Override
    public final void onClick(View view) {
        RegisterFragment registerFragment = this.fragment;
        int i = registerFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(registerFragment, "this$0");
        KeyboardPaddingHelper.hideKeyboard(registerFragment.getActivity());
        RegisterViewModel viewModel2 = registerFragment.getViewModel();
        List<FieldState> fields = viewModel2.fieldStates.asList();
        boolean valid = true;
        // A List is always a Collection, so only emptiness matters here. An empty list skips the
        // loop and counts as valid.
        if (!(fields instanceof Collection) || !fields.isEmpty()) {
            Iterator<FieldState> it = fields.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (!it.next().valid) {
                    valid = false;
                    break;
                }
            }
        }
        if (!valid) {
            // Report the state of every field and keep the done button disabled
            FieldStates fieldStates = viewModel2.fieldStates;
            com.jakewharton.rxrelay2.PublishRelay pairRelay = viewModel2.errorEditTextRelay;
            Objects.requireNonNull(fieldStates);
            Intrinsics.checkNotNullParameter(pairRelay, "errorRelay");
            // Results go out in form order: first name, last name, email, password, then confirm
            // password, each paired with its field id.
            pairRelay.accept(new Pair<>(fieldStates.firstName.fieldId, fieldStates.firstName.validate()));
            pairRelay.accept(new Pair<>(fieldStates.lastName.fieldId, fieldStates.lastName.validate()));
            Integer num = fieldStates.email.fieldId;
            EmailState emailState = l_2.i(fieldStates.email);
            Intrinsics.checkNotNull(emailState);
            // An address already known to exist reports the email-exists error instead of the
            // field's own validation.
            pairRelay.accept(new Pair<>(num, emailState.emailAlreadyExists ? new FieldResult(false, TranslationManager.instance.translateRes(R.string.error_email_exist)) : fieldStates.email.validate()));
            pairRelay.accept(new Pair<>(fieldStates.password.fieldId, fieldStates.password.validate()));
            PasswordState confirmPasswordState = l_2.h(fieldStates.confirmPassword);
            Intrinsics.checkNotNull(confirmPasswordState);
            PasswordState passwordState = l_2.j(fieldStates.password);
            Intrinsics.checkNotNull(passwordState);
            // When checkPasswordsMatch, called with its flag set to true, returns true, the
            // passwords-don't-match error is sent. Otherwise the field's own validation result is
            // sent.
            pairRelay.accept(new Pair<>(fieldStates.confirmPassword.fieldId, confirmPasswordState.checkPasswordsMatch(passwordState, true) ? new FieldResult(false, TranslationManager.instance.translateRes(R.string.passwords_dont_match)) : fieldStates.confirmPassword.validate()));
            viewModel2.doneButtonEnableRelay.accept(Boolean.FALSE);
            return;
        }
        UserRepository userRepository = viewModel2.userRepository;
        FieldStates fieldStates2 = viewModel2.fieldStates;
        // isLoading holds the newsletter checkbox choice set by NewsletterCheckListener.
        boolean z2 = viewModel2.isLoading;
        SignUpRequest signUpRequest = new SignUpRequest(fieldStates2, z2);
        Objects.requireNonNull(userRepository);
        // Subscribing sets validityRelay to true and the finally action sets it back to false.
        // Success goes to SignUpSuccessConsumer and errors go to SignUpErrorConsumer.
        Disposable disposable = RemoteDataSource.Companion.getInstance().getCymeriaApi().signUp(signUpRequest)
                .compose(CymeriaSchedulers.INSTANCE.applyCymeriaTransformer(15L, 1L))
                .doOnSubscribe(new SignUpSubscribeConsumer(viewModel2)).doFinally(new SignUpFinallyAction(viewModel2))
                .subscribe(new SignUpSuccessConsumer(viewModel2), new SignUpErrorConsumer(viewModel2));
        Intrinsics.checkNotNullExpressionValue(disposable,
                "userRepository.signUp(SignUpRequest(validationManager,newsLetter))\n                .doOnSubscribe { loadingIndicator.accept(true) }\n                .doFinally { loadingIndicator.accept(false) }\n                .subscribe({\n                    userRepository.apply {\n                        saveCurrentUser(it.userData)\n                        currentUser.isRegistered = false\n                        currentUser.isConnectedToApp = false\n                        saveCurrentUser()\n                    }\n                    trackRegistrationCompleted()\n                    navigateToQRScannerFragment.accept(Any())\n                },{\n                    serverErrorAlertRelay.accept(Any())\n                    logError(\"signUp failed ${it.message}\")\n                    it.printStackTrace()\n                })");
        // The view model holds the subscription's disposable.
        viewModel2.addDisposable(disposable);
    }

    public SignUpClickListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }
}
