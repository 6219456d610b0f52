/*
 * RxJava action that posts false to the view model's loadingState when the stream it is attached
 * to finishes.
 */
package app.warranty.settings;

import io.reactivex.functions.Action;

public final class LoadingFinishAction implements Action {
    public final WarrantySettingsViewModel viewModel;

    @Override
    public final void run() {
        viewModel.loadingState.postValue(false);
    }

    public LoadingFinishAction(WarrantySettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
