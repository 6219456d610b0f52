/*
 * Given an email that is already registered, shows a yes/no dialog about the existing email and
 * hands the choice to an EmailExistsListener built from the fragment and that email.
 */
package app.registration;

import app.ui.dialog2.AppDialogs;
import com.cymeria.app.R;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class EmailExistDialogConsumer implements Consumer {
    public final RegisterFragment fragment;

    @Override
    public final void accept(Object obj) {
        RegisterFragment registerFragment = this.fragment;
        String email = (String) obj;
        int i = registerFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(registerFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(email, "it");
        // The email does not appear in the dialog text; only the listener keeps it, for whichever
        // button is chosen.
        AppDialogs.showTwoButtonDialogWithFlags(registerFragment.getContext(), null, R.string.error_email_exist, R.string.error_email_exist_text, R.string.yes, R.string.no, false, false, new EmailExistsListener(registerFragment, email), null);
    }

    public EmailExistDialogConsumer(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }
}
