/*
 * Stores a fetched translation response's data in TranslationManager.translationData and caches it
 * as JSON under "language_translation". The field is assigned first and then read back for
 * serialization, so the cached JSON matches the in-memory data. If toJson fails it returns null,
 * and putString with null removes the key.
 */
package app.bootstrap;

import com.cymeria.app.data.remote.server.response.TranslationData;
import com.cymeria.app.data.remote.server.response.TranslationResponse;

import app.bootstrap.prefs.AppPreferences;
import io.reactivex.functions.Consumer;

public final class TranslationConsumer implements Consumer {

    public static final TranslationConsumer instance = new TranslationConsumer();

    @Override
    public void accept(Object o) {
        TranslationResponse response = (TranslationResponse) o;

        TranslationManager.translationData = response.getData();
        AppPreferences prefs = TranslationManager.cache;
        TranslationData translationData = TranslationManager.translationData;
        prefs.preferences.edit().putString("language_translation", prefs.toJson(translationData)).apply();
    }

}
