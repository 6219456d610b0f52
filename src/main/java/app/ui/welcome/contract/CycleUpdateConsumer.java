/*
 * On each cycle update, the welcome cleaning presenter refreshes its finish time and then starts
 * updating its complete percent, in that order.
 */
package app.ui.welcome.contract;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class CycleUpdateConsumer implements Consumer {
    @Override
    public final void accept(Object o) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.updateFinishTime();
        owner.startToUpdateCompletePercent();
    }

    public final WelcomeCleaningPresenter owner;

    public CycleUpdateConsumer(WelcomeCleaningPresenter owner) {
        this.owner = owner;
    }
}
