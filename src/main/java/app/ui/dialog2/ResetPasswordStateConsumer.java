/*
 * Reacts to (Boolean, email) pairs for ForgotPasswordDialog. The reset button is enabled only when
 * validateEmail2(email, false) returns true. validateEmail2(email, true) is called again whenever
 * the Boolean is false.
 */
package app.ui.dialog2;

import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.widget.CustomButton;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

public final class ResetPasswordStateConsumer implements Consumer<Pair<?, ?>> {

    public final ForgotPasswordDialog fragment;

    @Override
    public final void accept(Pair<?, ?> pair) {
        ForgotPasswordDialog f = this.fragment;
        ForgotPasswordDialog.Companion companion = ForgotPasswordDialog.Companion;
        // The first element must be a Boolean and the second must be non-null; otherwise the cast
        // or toString throws.
        Boolean focusChanged = (Boolean) pair.getFirst();
        String email = pair.getSecond().toString();
        View view = f.getView();
        ((CustomButton) (view == null ? null : view.findViewById(R.id.reset_password_btn)))
                .setEnabled(f.validateEmail2(email, false));
        // Only a false first element triggers the second validation call, and its return value is
        // ignored.
        if (!focusChanged) {
            f.validateEmail2(email, true);
        }
    }

    public ResetPasswordStateConsumer(ForgotPasswordDialog fragment) {
        this.fragment = fragment;
    }

}
