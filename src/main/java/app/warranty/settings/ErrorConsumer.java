/*
 * RxJava error callback for the warranty settings view model. It prints the error's stack trace,
 * then posts a new plain Object to objectData, so observers are notified on every error.
 */
package app.warranty.settings;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public final WarrantySettingsViewModel viewModel;

    @Override
    public final void accept(Object o) {
        WarrantySettingsViewModel viewModel = this.viewModel;
        Throwable throwable = (Throwable)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
        throwable.printStackTrace();
        viewModel.objectData.postValue(new Object());
    }

    public ErrorConsumer(WarrantySettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
