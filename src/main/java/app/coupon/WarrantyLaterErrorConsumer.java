package app.coupon;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import app.scan.LogUtils;

/**
 * When the later-warranty flow fails, this logs the error and still leaves the form as onContinue
 * does. The screen change is skipped while view is null.
 */
public final class WarrantyLaterErrorConsumer implements Consumer<Throwable> {
    public final RegistrationPresenter presenter;

    public WarrantyLaterErrorConsumer(RegistrationPresenter registrationPresenter) {
        this.presenter = registrationPresenter;
    }

    @Override
    public final void accept(Throwable error) {
        RegistrationPresenter registrationPresenter = this.presenter;
        Intrinsics.checkNotNullParameter(registrationPresenter, "this$0");
        LogUtils.logError(registrationPresenter, Intrinsics.stringPlus("Something went wrong with warrantyLaterClick ", error.getMessage()));
        error.printStackTrace();
        RegistrationView registrationView = registrationPresenter.view;
        if (registrationView != null) {
            registrationPresenter.onContinue();
        }
    }
}
