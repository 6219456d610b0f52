package app.registration;

import io.reactivex.functions.Consumer;

import n.x.d.Intrinsics;

import app.scan.LogUtils;

/**
 * Error handler for the email-existence request. It only logs the message and prints the stack
 * trace, and leaves view-model state unchanged.
 */
public final class EmailCheckErrorConsumer implements Consumer<Throwable> {
    public final RegistrationViewModel viewModel;

    @Override
    public final void accept(Throwable throwable) {
        RegistrationViewModel viewModel = this.viewModel;
        Throwable error = throwable;
        Intrinsics.e(viewModel, "this$0");
        LogUtils.logError(viewModel, Intrinsics.l("Something went wrong with getIfEmailExist error: ", error.getMessage()));
        error.printStackTrace();
    }

    public EmailCheckErrorConsumer(RegistrationViewModel registrationViewModel) {
        this.viewModel = registrationViewModel;
    }
}
