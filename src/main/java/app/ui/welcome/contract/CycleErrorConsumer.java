package app.ui.welcome.contract;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import logging.AwsLogger;

public final class CycleErrorConsumer implements Consumer {
    @Override
    public final void accept(Object o) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        AwsLogger.Companion awsLogger = AwsLogger.Companion;
        String TAG = owner.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        // Logs under the presenter's tag, and a null localized message prints as the text null.
        // Mask 4 keeps the third parameter's default, so the null passed there is not used.
        AwsLogger.Companion.error$default(awsLogger,
                TAG,
                Intrinsics.stringPlus("Error on cycleTimeSubject ", ((Throwable) o).getLocalizedMessage()),
                null, 4);
    }

    public final WelcomeCleaningPresenter owner;

    public CycleErrorConsumer(WelcomeCleaningPresenter owner) {
        this.owner = owner;
    }
}
