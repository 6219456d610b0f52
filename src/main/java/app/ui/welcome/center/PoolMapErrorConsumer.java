/*
 * Error consumer for the pool map stream of the history details fragment. It switches the fragment
 * to its unavailable view and then prints the throwable's stack trace.
 */
package app.ui.welcome.center;

import com.cymeria.app.module.main.home.welcome.innerfragment.centerfragment.HistoryDetailsPoolFragment;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class PoolMapErrorConsumer implements Consumer {
    @Override
    public final void accept(Object o) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The view changes first; the cast below throws ClassCastException for a value that is not
        // a Throwable, after the view has already changed.
        fragment.showUnavailableView();
        ((Throwable) o).printStackTrace();
    }

    public final HistoryDetailsPoolFragment fragment;

    public PoolMapErrorConsumer(HistoryDetailsPoolFragment fragment) {
        this.fragment = fragment;
    }
}
