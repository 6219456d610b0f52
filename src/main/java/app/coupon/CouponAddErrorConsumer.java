package app.coupon;

import io.reactivex.functions.Consumer;

import app.scan.LogUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Error handler for adding a coupon; every path hides loading and prints the stack trace.
 */
public final class CouponAddErrorConsumer implements Consumer {
    public final RegistrationPresenter fragment;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object t) {
        RegistrationPresenter this$0 = this.fragment;
        Throwable it = (Throwable) t;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        RegistrationView registrationView = this$0.view;
        if (registrationView != null) {
            registrationView.showLoading(false);
        }
        // A message of exactly "-1" counts as a valid coupon, not a failure; any other message,
        // null included, shows the error.
        if (Intrinsics.areEqual(it.getMessage(), "-1")) {
            LogUtils.logError(this$0, "Coupon Number is valid");
            RegistrationView registrationView2 = this$0.view;
            if (registrationView2 != null) {
                registrationView2.onCouponValid();
            }
        } else {
            LogUtils.logError(this$0, Intrinsics.stringPlus("Something went wrong with addCoupon or addNew ", it.getMessage()));
            RegistrationView registrationView3 = this$0.view;
            if (registrationView3 != null) {
                registrationView3.showError();
            }
        }
        it.printStackTrace();
    }

    public CouponAddErrorConsumer(RegistrationPresenter registrationPresenter) {
        this.fragment = registrationPresenter;
    }
}
