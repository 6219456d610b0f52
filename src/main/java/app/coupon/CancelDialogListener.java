/*
 * Dialog cancel handler that continues the flow the same way as CancelClickListener. When the
 * dialog is cancelled it looks up the fragment's presenter and calls onContinue, and it does
 * nothing when no presenter is set; the DialogInterface argument is not used.
 */
package app.coupon;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final WarrantyReceiptFragment fragment;

    public CancelDialogListener(WarrantyReceiptFragment warrantyReceiptFragment) {
        this.fragment = warrantyReceiptFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        WarrantyReceiptFragment warrantyReceiptFragment = this.fragment;
        int i = WarrantyReceiptFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(warrantyReceiptFragment, "this$0");
        RegistrationPresenterContract registrationPresenterContract = warrantyReceiptFragment.presenter;
        if (registrationPresenterContract != null) {
            registrationPresenterContract.onContinue();
        }
    }
}
