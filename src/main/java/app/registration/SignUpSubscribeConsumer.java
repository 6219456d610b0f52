/*
 * Runs when the sign-up request is subscribed and sends true on the view model's validityRelay;
 * SignUpFinallyAction sends false when the request ends.
 */
package app.registration;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class SignUpSubscribeConsumer implements Consumer {
    public final RegisterViewModel viewModel;

    @Override
    public final void accept(Object obj) {
        RegisterViewModel registerViewModel = this.viewModel;
        Disposable disposable = (Disposable) obj;
        Intrinsics.checkNotNullParameter(registerViewModel, "this$0");
        // The value is sent once for each subscription.
        registerViewModel.validityRelay.accept(Boolean.TRUE);
    }

    public SignUpSubscribeConsumer(RegisterViewModel registerViewModel) {
        this.viewModel = registerViewModel;
    }
}
