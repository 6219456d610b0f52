/*
 * Success handler for warranty registration. It logs the success, hides the big loader if a view
 * is attached, and hands the response's data to handleAddNewWarrantyResponse2. Apart from the log
 * line these are the same steps WarrantyAddSuccessConsumer takes, and the data is passed on even
 * when no view is present.
 */
package app.coupon;

import com.cymeria.app.data.remote.server.response.AddNewResponse;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import app.scan.LogUtils;

public final class WarrantyRegisterSuccessConsumer implements Consumer<AddNewResponse> {
    public final RegistrationPresenter presenter;

    public WarrantyRegisterSuccessConsumer(RegistrationPresenter registrationPresenter) {
        this.presenter = registrationPresenter;
    }

    @Override
    public final void accept(AddNewResponse addNewResponse) {
        RegistrationPresenter registrationPresenter = this.presenter;
        AddNewResponse addNewResponse2 = addNewResponse;
        Intrinsics.checkNotNullParameter(registrationPresenter, "this$0");
        LogUtils.log(registrationPresenter, "Succsseded regsiter warranty");
        RegistrationView registrationView = registrationPresenter.view;
        if (registrationView != null) {
            registrationView.showBigLoader(false);
        }
        registrationPresenter.handleAddNewWarrantyResponse2(addNewResponse2.getData());
    }
}
