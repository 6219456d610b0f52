package app.settings.language;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

/**
 * On completion, clears the loading state and then leaves the language screen.
 */
public final class HideLoadingAndNavigateAction implements Action {
    public final LanguageSettingsPresenter owner;

    public HideLoadingAndNavigateAction(LanguageSettingsPresenter languageSettingsPresenter) {
        this.owner = languageSettingsPresenter;
    }

    @Override
    public final void run() {
        LanguageSettingsPresenter languageSettingsPresenter = this.owner;
        Intrinsics.checkNotNullParameter(languageSettingsPresenter, "this$0");
        LanguageSettingsView languageSettingsView = languageSettingsPresenter.view;
        if (languageSettingsView != null) {
            languageSettingsView.showLoading(false, 0, 0);
        }
        // The view is read again, so navigation is skipped independently if it was detached after
        // the first step.
        LanguageSettingsView languageSettingsView2 = languageSettingsPresenter.view;
        if (languageSettingsView2 != null) {
            languageSettingsView2.navigateBack();
        }
    }
}
