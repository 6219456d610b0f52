package app.registration;

import io.reactivex.functions.Consumer;

import n.x.d.Intrinsics;

import app.scan.LogUtils;

public final class SignUpErrorConsumer implements Consumer<Throwable> {
    public final RegistrationViewModel viewModel;

    @Override
    public final void accept(Throwable throwable) {
        RegistrationViewModel viewModel = this.viewModel;
        Throwable error = throwable;
        Intrinsics.e(viewModel, "this$0");
        // Pushes a fresh object to actionRelay before logging, so each failure emits a distinct
        // value even when the messages repeat.
        viewModel.actionRelay.accept(new Object());
        LogUtils.logError(viewModel, Intrinsics.l("signUp failed ", error.getMessage()));
        error.printStackTrace();
    }

    public SignUpErrorConsumer(RegistrationViewModel registrationViewModel) {
        this.viewModel = registrationViewModel;
    }
}
