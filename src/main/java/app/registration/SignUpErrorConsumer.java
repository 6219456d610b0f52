package app.registration;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import app.scan.LogUtils;

public final class SignUpErrorConsumer implements Consumer<Throwable> {
    public final RegistrationViewModel viewModel;

    @Override
    public final void accept(Throwable throwable) {
        RegistrationViewModel viewModel = this.viewModel;
        Throwable error = throwable;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // Pushes a fresh object to actionRelay before logging, so each failure emits a distinct
        // value even when the messages repeat.
        viewModel.actionRelay.accept(new Object());
        LogUtils.logError(viewModel, Intrinsics.stringPlus("signUp failed ", error.getMessage()));
        error.printStackTrace();
    }

    public SignUpErrorConsumer(RegistrationViewModel registrationViewModel) {
        this.viewModel = registrationViewModel;
    }
}
