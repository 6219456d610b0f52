/*
 * Click handler that closes a ForgotPasswordDialog with plain dismiss. Unlike
 * dismissAllowingStateLoss, plain dismiss requires that the fragment's state has not yet been
 * saved.
 */
package app.ui.dialog2;

import android.view.View;

public final class DismissForgotPasswordClickListener implements View.OnClickListener {

    public final ForgotPasswordDialog fragment;

    @Override
    public final void onClick(View v) {
        ForgotPasswordDialog f = this.fragment;
        ForgotPasswordDialog.Companion companion = ForgotPasswordDialog.Companion;
        f.dismiss();
    }

    public DismissForgotPasswordClickListener(ForgotPasswordDialog fragment) {
        this.fragment = fragment;
    }
}
