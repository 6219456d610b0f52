/*
 * Click handler that asks the fragment's presenter to continue past the receipt form. The
 * presenter is read when the click happens, so one set or cleared later is honored, and with no
 * presenter the click does nothing; the View argument is not used.
 */
package app.coupon;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements View.OnClickListener {
    public final WarrantyReceiptFragment fragment;

    public CancelClickListener(WarrantyReceiptFragment warrantyReceiptFragment) {
        this.fragment = warrantyReceiptFragment;
    }

    @Override
    public final void onClick(View view) {
        WarrantyReceiptFragment warrantyReceiptFragment = this.fragment;
        int i = WarrantyReceiptFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(warrantyReceiptFragment, "this$0");
        RegistrationPresenterContract registrationPresenterContract = warrantyReceiptFragment.presenter;
        if (registrationPresenterContract != null) {
            registrationPresenterContract.onContinue();
        }
    }
}
