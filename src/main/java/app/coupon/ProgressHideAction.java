/*
 * Rx Action that turns off the view's delayed progress indicator by calling
 * showProgressLater(false); ProgressShowConsumer is its counterpart and passes true. The
 * presenter's view is read when the action runs, and the call is skipped if it is null.
 */
package app.coupon;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressHideAction implements Action {
    public final RegistrationPresenter presenter;

    public ProgressHideAction(RegistrationPresenter registrationPresenter) {
        this.presenter = registrationPresenter;
    }

    @Override
    public final void run() {
        RegistrationPresenter registrationPresenter = this.presenter;
        Intrinsics.checkNotNullParameter(registrationPresenter, "this$0");
        RegistrationView registrationView = registrationPresenter.view;
        if (registrationView != null) {
            registrationView.showProgressLater(false);
        }
    }
}
