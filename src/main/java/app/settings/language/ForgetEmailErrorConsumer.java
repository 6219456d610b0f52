package app.settings.language;

import com.cymeria.app.R;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles a failed stream on the language screen. The loading state is cleared first, then an
 * error dialog is shown.
 */
public final class ForgetEmailErrorConsumer implements Consumer<Throwable> {
    public final LanguageSettingsPresenter owner;

    public ForgetEmailErrorConsumer(LanguageSettingsPresenter languageSettingsPresenter) {
        this.owner = languageSettingsPresenter;
    }

    @Override
    public final void accept(Throwable throwable) {
        LanguageSettingsPresenter languageSettingsPresenter = this.owner;
        Intrinsics.checkNotNullParameter(languageSettingsPresenter, "this$0");
        LanguageSettingsView languageSettingsView = languageSettingsPresenter.view;
        if (languageSettingsView != null) {
            languageSettingsView.showLoading(false, 0, 0);
        }
        // The view is read again and null-checked separately, so either step is skipped on its own
        // if the view is detached.
        LanguageSettingsView languageSettingsView2 = languageSettingsPresenter.view;
        if (languageSettingsView2 != null) {
            languageSettingsView2.showErrorDialog(R.string.forget_email_error_title, R.string.loading_failed_text);
        }
    }
}
