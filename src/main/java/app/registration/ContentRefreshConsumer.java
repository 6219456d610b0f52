/*
 * Reacts to each emitted item, whose value it ignores, by asking the fragment's setup host to show
 * its progress indicator.
 */
package app.registration;

import app.setup.SetupHost;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ContentRefreshConsumer implements Consumer {
    public final RegisterFragment fragment;

    @Override
    public final void accept(Object obj) {
        RegisterFragment registerFragment = this.fragment;
        int i = registerFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(registerFragment, "this$0");
        SetupHost setupHost = registerFragment.host;
        // The host may be null, in which case the event does nothing.
        if (setupHost != null) {
            setupHost.showProgress();
        }
    }

    public ContentRefreshConsumer(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }
}
