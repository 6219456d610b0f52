/*
 * Predicate that lets a cycle value through only while the welcome cleaning presenter has a view
 * attached; the value itself is only checked for null.
 */
package app.ui.welcome.contract;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class CycleSubjectFilter implements Predicate {
    @Override
    public final boolean test(Object it) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        return owner.view != null;
    }

    public final WelcomeCleaningPresenter owner;

    public CycleSubjectFilter(WelcomeCleaningPresenter owner) {
        this.owner = owner;
    }
}
