/*
 * RxJava Action that reports a pool map loading failure to the welcome center clean fragment by
 * calling its onPoolMapLoaderFailed method when run.
 */
package app.ui.welcome.center;

import com.cymeria.app.module.main.home.welcome.innerfragment.centerfragment.WelcomeCenterCleanFragment;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

public final class PoolMapFailureAction
        implements Action {
    @Override
    public final void run() {
        // Throws if the fragment reference is null, so the failure callback is never reached
        // without a fragment.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.onPoolMapLoaderFailed();
    }

    public final WelcomeCenterCleanFragment fragment;

    public PoolMapFailureAction(WelcomeCenterCleanFragment fragment) {
        this.fragment = fragment;
    }
}
