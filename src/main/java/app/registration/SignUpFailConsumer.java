/*
 * Whenever an item arrives, shows a simple one-button dialog with the sign-up failure title and
 * message, ignoring the item's value.
 */
package app.registration;

import app.ui.dialog2.AppDialogs;
import com.cymeria.app.R;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class SignUpFailConsumer implements Consumer {
    public final RegisterFragment fragment;

    @Override
    public final void accept(Object obj) {
        RegisterFragment registerFragment = this.fragment;
        int i = registerFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(registerFragment, "this$0");
        // A dialog comes up on each emission, so repeated failures show one dialog per item
        // received.
        AppDialogs.showSimpleDialog(registerFragment.getContext(), null, R.string.signup_fail_title, R.string.signup_fail_message, R.string.ok, null);
    }

    public SignUpFailConsumer(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }
}
