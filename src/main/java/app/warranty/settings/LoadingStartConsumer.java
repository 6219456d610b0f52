/*
 * RxJava subscribe callback that receives the new subscription's Disposable. It posts true to the
 * view model's loadingState, marking loading as started.
 */
package app.warranty.settings;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class LoadingStartConsumer implements Consumer {
    public final WarrantySettingsViewModel viewModel;

    @Override
    public final void accept(Object o) {
        WarrantySettingsViewModel viewModel = this.viewModel;
        Disposable disposable = (Disposable) o;
        viewModel.loadingState.postValue(true);
    }

    public LoadingStartConsumer(WarrantySettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
