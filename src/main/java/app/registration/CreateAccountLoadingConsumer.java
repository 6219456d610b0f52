/*
 * Forwards each loading flag to the fragment's setup host, which updates its step progress with
 * the creating-account and please-wait strings.
 */
package app.registration;

import app.setup.SetupHost;
import com.cymeria.app.R;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class CreateAccountLoadingConsumer implements Consumer {
    public final RegisterFragment fragment;

    @Override public final void accept(Object obj) {
        RegisterFragment registerFragment = this.fragment;
        Boolean isLoading = (Boolean) obj;
        int i = RegisterFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(registerFragment, "this$0");
        // Unlike ContentRefreshConsumer, this reads the host without a null check, so a host must
        // be attached before any flag arrives.
        SetupHost setupHost = registerFragment.host;
        Intrinsics.checkNotNullExpressionValue(isLoading, "it");
        setupHost.updateStepProgress(isLoading, R.string.creating_your_account, R.string.please_wait);
    }

    public CreateAccountLoadingConsumer(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }
}
