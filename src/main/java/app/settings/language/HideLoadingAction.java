package app.settings.language;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs when the stream completes and updates the owner's current view, if one is attached.
 */
public final class HideLoadingAction implements Action {
    public final LanguageSettingsPresenter owner;

    public HideLoadingAction(LanguageSettingsPresenter languageSettingsPresenter) {
        this.owner = languageSettingsPresenter;
    }

    @Override
    public final void run() {
        LanguageSettingsPresenter languageSettingsPresenter = this.owner;
        Intrinsics.checkNotNullParameter(languageSettingsPresenter, "this$0");
        // The view is read when the action runs, so a detached presenter (null view) makes this a
        // no-op.
        LanguageSettingsView languageSettingsView = languageSettingsPresenter.view;
        if (languageSettingsView != null) {
            languageSettingsView.showLoading(false, 0, 0);
        }
    }
}
