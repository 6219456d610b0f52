/*
 * Error handler for loading a warranty. It hides the big loader, tells the view the coupon is not
 * valid, then logs the message and prints the stack trace. Every failure, whatever its cause, is
 * shown to the user as an invalid coupon.
 */
package app.coupon;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import app.scan.LogUtils;

public final class WarrantyLoadErrorConsumer implements Consumer<Throwable> {
    public final RegistrationPresenter presenter;

    public WarrantyLoadErrorConsumer(RegistrationPresenter registrationPresenter) {
        this.presenter = registrationPresenter;
    }

    @Override
    public final void accept(Throwable error) {
        RegistrationPresenter registrationPresenter = this.presenter;
        Intrinsics.checkNotNullParameter(registrationPresenter, "this$0");
        RegistrationView registrationView = registrationPresenter.view;
        if (registrationView != null) {
            registrationView.showBigLoader(false);
        }
        // The view is read again before each call, and either call is skipped while it is null;
        // the logging still always happens.
        RegistrationView registrationView2 = registrationPresenter.view;
        if (registrationView2 != null) {
            registrationView2.showCouponNotValid();
        }
        LogUtils.log(registrationPresenter, Intrinsics.stringPlus("Cannot load warranty error: ", error.getMessage()));
        error.printStackTrace();
    }
}
