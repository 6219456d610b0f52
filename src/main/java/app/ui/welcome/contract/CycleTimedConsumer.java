/*
 * Consumer that ignores each emitted value and has the welcome cleaning presenter recompute its
 * complete percent on every emission.
 */
package app.ui.welcome.contract;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class CycleTimedConsumer implements Consumer {
    @Override
    public final void accept(Object t) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.updateCompletePercent();
    }

    public final WelcomeCleaningPresenter owner;

    public CycleTimedConsumer(WelcomeCleaningPresenter owner) {
        this.owner = owner;
    }
}
