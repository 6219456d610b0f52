/*
 * Rx action that hides the loading indicator on the presenter's view and then asks that view to
 * refresh itself.
 */
package app.settings.language;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

public final class HideLoadingAndNavigateAction implements Action {
    public final LanguagePresenterImpl owner;

    public HideLoadingAndNavigateAction(LanguagePresenterImpl languageSettingsPresenter) {
        this.owner = languageSettingsPresenter;
    }

    @Override
    public final void run() {
        LanguagePresenterImpl languageSettingsPresenter = this.owner;
        Intrinsics.checkNotNullParameter(languageSettingsPresenter, "this$0");
        LanguageView languageSettingsView = languageSettingsPresenter.view;
        if (languageSettingsView != null) {
            languageSettingsView.showLoading(false, 0, 0);
        }
        // The view is read again for the second step, so refresh always comes after the loader is
        // hidden. Either step is skipped while the presenter has no view.
        LanguageView languageSettingsView2 = languageSettingsPresenter.view;
        if (languageSettingsView2 != null) {
            languageSettingsView2.refreshView();
        }
    }
}
