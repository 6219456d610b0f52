/*
 * Error handler that shows an error dialog on the presenter's view, using the loading-failed title
 * and text resources.
 */
package app.settings.language;

import com.cymeria.app.R;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingErrorConsumer implements Consumer<Throwable> {
    public final LanguagePresenterImpl owner;

    public LoadingErrorConsumer(LanguagePresenterImpl languageSettingsPresenter) {
        this.owner = languageSettingsPresenter;
    }

    @Override
    public final void accept(Throwable throwable) {
        LanguagePresenterImpl languageSettingsPresenter = this.owner;
        Intrinsics.checkNotNullParameter(languageSettingsPresenter, "this$0");
        LanguageView languageSettingsView = languageSettingsPresenter.view;
        // Unlike ForgetEmailErrorConsumer, it leaves the loading indicator alone and never
        // inspects the Throwable. Nothing happens while no view is attached.
        if (languageSettingsView != null) {
            languageSettingsView.showErrorDialog(R.string.loading_failed_title, R.string.loading_failed_text);
        }
    }
}
