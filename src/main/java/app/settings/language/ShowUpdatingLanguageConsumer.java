/*
 * Subscription hook: when the chain is subscribed, it shows the loading indicator on the
 * presenter's view, with the updating-language title and the please-wait message.
 */
package app.settings.language;

import com.cymeria.app.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ShowUpdatingLanguageConsumer implements Consumer<Disposable> {
    public final LanguagePresenterImpl owner;

    public ShowUpdatingLanguageConsumer(LanguagePresenterImpl languageSettingsPresenter) {
        this.owner = languageSettingsPresenter;
    }

    @Override
    public final void accept(Disposable disposable) {
        LanguagePresenterImpl languageSettingsPresenter = this.owner;
        Intrinsics.checkNotNullParameter(languageSettingsPresenter, "this$0");
        LanguageView languageSettingsView = languageSettingsPresenter.view;
        if (languageSettingsView != null) {
            // HideLoadingAction makes this same call with false and zero ids. The Disposable
            // argument is not kept, and nothing is shown while no view is attached.
            languageSettingsView.showLoading(true, R.string.updating_language, R.string.please_wait);
        }
    }
}
