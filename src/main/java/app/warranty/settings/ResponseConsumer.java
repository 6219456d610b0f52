/*
 * RxJava success callback that receives the AddNewResponseMain. It launches a
 * RegistrationCompleteHandler coroutine in the view model's scope with that response and the view
 * model. Because the coroutine runs in viewModelScope, it is cancelled when the view model is
 * cleared.
 */
package app.warranty.settings;

import androidx.lifecycle.ViewModelKt;

import com.cymeria.app.data.remote.server.response.AddNewResponseMain;

import io.reactivex.functions.Consumer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ResponseConsumer implements Consumer {
    public final WarrantySettingsViewModel viewModel;

    @Override
    public final void accept(Object o) {
        WarrantySettingsViewModel viewModel = this.viewModel;
        AddNewResponseMain main = (AddNewResponseMain) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegistrationCompleteHandler(main, viewModel, null));
    }

    public ResponseConsumer(WarrantySettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
