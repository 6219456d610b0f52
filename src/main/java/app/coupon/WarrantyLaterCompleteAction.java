package app.coupon;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

/**
 * On completion, leaves the form as onContinue does (back to Settings when opened from there, else
 * to the registration screen), the same destination as the error path in WarrantyLaterErrorConsumer.
 */
public final class WarrantyLaterCompleteAction implements Action {
    public final RegistrationPresenter presenter;

    public WarrantyLaterCompleteAction(RegistrationPresenter registrationPresenter) {
        this.presenter = registrationPresenter;
    }

    @Override
    public final void run() {
        RegistrationPresenter registrationPresenter = this.presenter;
        Intrinsics.checkNotNullParameter(registrationPresenter, "this$0");
        RegistrationView registrationView = registrationPresenter.view;
        if (registrationView != null) {
            registrationPresenter.onContinue();
        }
    }
}
