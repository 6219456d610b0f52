/*
 * Success handler for the language list: it marks as selected the first language whose code equals
 * the app language stored in AppPreferences, then hands the full list to the presenter's view. If
 * no code matches, the list is shown with nothing marked.
 */
package app.settings.language;

import com.cymeria.app.data.model.LanguageModel;
import com.cymeria.app.data.remote.server.response.LanguageResponse;

import io.reactivex.functions.Consumer;

import app.bootstrap.prefs.AppPreferences;
import app.scan.LanguageMap;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Map;

public final class LanguagesLoadedConsumer implements Consumer<LanguageResponse> {
    public final LanguagePresenterImpl owner;

    public LanguagesLoadedConsumer(LanguagePresenterImpl languageSettingsPresenter) {
        this.owner = languageSettingsPresenter;
    }

    @Override
    public final void accept(LanguageResponse languageResponse) {
        Object obj;
        LanguagePresenterImpl languageSettingsPresenter = this.owner;
        LanguageResponse languageResponse2 = languageResponse;
        Intrinsics.checkNotNullParameter(languageSettingsPresenter, "this$0");
        Iterator it = languageResponse2.getLanguages().iterator();
        // find the language matching the stored app language
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            LanguageModel languageModel = (LanguageModel) obj;
            Map<String, String> map = LanguageMap.LANGUAGE_CODES;
            // The stored language is read again for every entry. Intrinsics.areEqual is
            // null-aware, so a null stored value matches the first language whose code is also
            // null.
            if (Intrinsics.areEqual(AppPreferences.instance.getAppLanguage(), languageModel.getLanguageCode())) {
                break;
            }
        }
        LanguageModel languageModel2 = (LanguageModel) obj;
        if (languageModel2 != null) {
            // The flag is set on the model object inside the response's own list, so the list
            // passed to showLanguages below carries the selection.
            languageModel2.setSelected(true);
        }
        LanguageView languageSettingsView = languageSettingsPresenter.view;
        if (languageSettingsView != null) {
            // With no view attached, nothing is shown, but the selection flag has already been set
            // on the response's models.
            languageSettingsView.showLanguages(languageResponse2.getLanguages());
        }
    }
}
