package app.ui.welcome.contract;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import app.logging.AwsLogger;

public final class CycleErrorConsumer implements Consumer {
    @Override
    public final void accept(Object o) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        String TAG = owner.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        // Logs under the presenter's tag, and a null localized message prints as the text null.
        AwsLogger.error(TAG,
                Intrinsics.stringPlus("Error on cycleTimeSubject ", ((Throwable) o).getLocalizedMessage()));
    }

    public final WelcomeCleaningPresenter owner;

    public CycleErrorConsumer(WelcomeCleaningPresenter owner) {
        this.owner = owner;
    }
}
