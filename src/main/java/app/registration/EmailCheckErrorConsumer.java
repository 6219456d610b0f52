package app.registration;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        LogUtils.logError(viewModel, Intrinsics.stringPlus("Something went wrong with getIfEmailExist error: ", error.getMessage()));
        error.printStackTrace();
    }

    public EmailCheckErrorConsumer(RegistrationViewModel registrationViewModel) {
        this.viewModel = registrationViewModel;
    }
}
