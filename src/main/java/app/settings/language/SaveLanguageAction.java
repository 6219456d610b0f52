/*
 * Rx action that, when it runs, stores the captured language's code under the app_language
 * preference key.
 */
package app.settings.language;

import com.cymeria.app.data.model.LanguageModel;

import io.reactivex.functions.Action;

import app.bootstrap.prefs.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class SaveLanguageAction implements Action {
    public final LanguageModel language;

    public SaveLanguageAction(LanguageModel languageModel) {
        this.language = languageModel;
    }

    @Override
    public final void run() {
        LanguageModel languageModel = this.language;
        Intrinsics.checkNotNullParameter(languageModel, "$languageSelected");
        AppPreferences appPreferences = AppPreferences.instance;
        String languageCode = languageModel.getLanguageCode();
        // apply() updates the in-memory SharedPreferences at once and writes to disk in the
        // background, so a read right after this sees the new code.
        appPreferences.preferences.edit().putString("app_language", languageCode).apply();
    }
}
