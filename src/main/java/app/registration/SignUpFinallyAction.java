/*
 * Runs when the sign-up request ends, whether by success, error or disposal, and sends false on
 * the view model's validityRelay, the counterpart of the true sent by SignUpSubscribeConsumer.
 */
package app.registration;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

public final class SignUpFinallyAction implements Action {
    public final RegisterViewModel viewModel;

    @Override
    public final void run() {
        RegisterViewModel registerViewModel = this.viewModel;
        Intrinsics.checkNotNullParameter(registerViewModel, "this$0");
        registerViewModel.validityRelay.accept(Boolean.FALSE);
    }

    public SignUpFinallyAction(RegisterViewModel registerViewModel) {
        this.viewModel = registerViewModel;
    }
}
