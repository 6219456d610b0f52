/*
 * Enables the send button only when the received text has at least one character, and disables it
 * otherwise. Each emission recomputes the state from scratch, so the button always follows the
 * latest value.
 */
package app.coupon;

import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.widget.CustomButton;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class SendButtonEnableConsumer implements Consumer<CharSequence> {
    public final WarrantyReceiptFragment fragment;

    public SendButtonEnableConsumer(WarrantyReceiptFragment warrantyReceiptFragment) {
        this.fragment = warrantyReceiptFragment;
    }

    @Override
    public final void accept(CharSequence charSequence) {
        WarrantyReceiptFragment warrantyReceiptFragment = this.fragment;
        int i = WarrantyReceiptFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(warrantyReceiptFragment, "this$0");
        // A null or empty sequence counts as no text: "" disables the button, while " " (one
        // space) has length 1 and enables it.
        boolean hasText = true;
        if (charSequence == null || charSequence.length() == 0) {
            hasText = false;
        }
        View view = warrantyReceiptFragment.getView();
        ((CustomButton) (view == null ? null : view.findViewById(R.id.warranty_fragment_send_btn))).setEnabled(hasText);
    }
}
