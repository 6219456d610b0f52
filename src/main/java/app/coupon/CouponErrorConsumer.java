/*
 * Rx consumer of text that hides the coupon-number error label each time a value arrives, whatever
 * that value contains. The label is looked up through the fragment's current view, and the
 * non-null check throws if that view has not been created or has no such label.
 */
package app.coupon;

import android.view.View;

import com.cymeria.app.R;

import io.reactivex.functions.Consumer;

import app.scan.LogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CouponErrorConsumer implements Consumer<CharSequence> {
    public final WarrantyReceiptFragment fragment;

    public CouponErrorConsumer(WarrantyReceiptFragment warrantyReceiptFragment) {
        this.fragment = warrantyReceiptFragment;
    }

    @Override
    public final void accept(CharSequence charSequence) {
        WarrantyReceiptFragment warrantyReceiptFragment = this.fragment;
        int i = WarrantyReceiptFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(warrantyReceiptFragment, "this$0");
        View view = warrantyReceiptFragment.getView();
        View errorView = view == null ? null : view.findViewById(R.id.coupon_number_error_txt);
        Intrinsics.checkNotNullExpressionValue(errorView, "coupon_number_error_txt");
        LogUtils.hide(errorView);
    }
}
