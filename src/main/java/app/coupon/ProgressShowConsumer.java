/*
 * Consumer of a Disposable, the shape RxJava uses for subscription hooks, that calls
 * showProgressLater(true) on the presenter's view when it runs; the Disposable itself is not used.
 * A null view skips the call, and ProgressHideAction undoes it.
 */
package app.coupon;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressShowConsumer implements Consumer<Disposable> {
    public final RegistrationPresenter presenter;

    public ProgressShowConsumer(RegistrationPresenter registrationPresenter) {
        this.presenter = registrationPresenter;
    }

    @Override
    public final void accept(Disposable disposable) {
        RegistrationPresenter registrationPresenter = this.presenter;
        Intrinsics.checkNotNullParameter(registrationPresenter, "this$0");
        RegistrationView registrationView = registrationPresenter.view;
        if (registrationView != null) {
            registrationView.showProgressLater(true);
        }
    }
}
