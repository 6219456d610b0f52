/*
 * Success handler for an add-new response. It hides the full-screen loader on the presenter's
 * view, if there is one, and then passes the response's data to handleAddNewWarrantyResponse2. The
 * response is handled even when the view is null.
 */
package app.coupon;

import com.cymeria.app.data.remote.server.response.AddNewResponse;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class WarrantyAddSuccessConsumer implements Consumer<AddNewResponse> {
    public final RegistrationPresenter presenter;

    public WarrantyAddSuccessConsumer(RegistrationPresenter registrationPresenter) {
        this.presenter = registrationPresenter;
    }

    @Override
    public final void accept(AddNewResponse addNewResponse) {
        RegistrationPresenter registrationPresenter = this.presenter;
        AddNewResponse addNewResponse2 = addNewResponse;
        Intrinsics.checkNotNullParameter(registrationPresenter, "this$0");
        RegistrationView registrationView = registrationPresenter.view;
        if (registrationView != null) {
            registrationView.showBigLoader(false);
        }
        registrationPresenter.handleAddNewWarrantyResponse2(addNewResponse2.getData());
    }
}
