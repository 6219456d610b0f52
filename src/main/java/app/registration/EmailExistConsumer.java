package app.registration;

import com.cymeria.app.data.remote.server.RemoteDataSource;
import com.cymeria.app.data.remote.server.request.EmailExistRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import app.user.profile.UserRepository;

import kotlin.jvm.internal.Intrinsics;

/**
 * For each email it receives, starts a server check of whether that email is already registered.
 * The resulting subscription is kept in the view model's disposables2 so it can be cancelled
 * later.
 */
public final class EmailExistConsumer implements Consumer<String> {
    public final RegisterViewModel viewModel;

    @Override
    public final void accept(String email) {
        RegisterViewModel viewModel = this.viewModel;
        String str = email;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullExpressionValue(str, "email");
        viewModel.disposables2.clear();
        UserRepository userRepository = viewModel.userRepository;
        // The call runs on the io scheduler and its results arrive on the Android main thread.
        // Responses that are not successful are removed by the filter, so neither handler runs for
        // them.
        EmailExistRequest request = new EmailExistRequest(str);
        Objects.requireNonNull(userRepository);
        // subscribe() receives two handlers: EmailExistsConsumer, which also gets this email, and
        // EmailCheckErrorConsumer.
        Disposable disposable = RemoteDataSource.Companion.getInstance().getCymeriaApi().getIfEmailExist(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(SuccessResponsePredicate.INSTANCE).map(EmailExistResponseMapper.INSTANCE).subscribe(new EmailExistsConsumer(viewModel, str), new EmailCheckErrorConsumer(viewModel));
        Intrinsics.checkNotNullExpressionValue(disposable, "userRepository.getIfEmailExist(EmailExistRequest(email))\n                .filter { it.isSuccessful }\n                .map { it.body()!!.data }\n                .subscribe({\n                    validationManager.emailState.asEmailState()?.emailAlreadyExists(it.isEmailExists)\n                    if (it.isEmailExists) {\n                        trackEmailExist(email)\n                        emailAlreadyExistsDialogRelay.accept(email)\n                    }\n                }, {\n                    logError(\"Something went wrong with getIfEmailExist error: ${it.message}\")\n                    it.printStackTrace()\n                })");
        Intrinsics.checkNotNullParameter(disposable, "$receiver");
        Intrinsics.checkNotNullParameter(viewModel.disposables2, "compositeDisposable");
        // Adding the subscription to disposables2 ties it to the view model's composite, so the
        // clear at the top of this method, or any other clear of that composite, cancels it.
        viewModel.disposables2.add(disposable);
    }

    public EmailExistConsumer(RegisterViewModel registrationViewModel) {
        this.viewModel = registrationViewModel;
    }
}
