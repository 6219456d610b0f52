/*
 * Returns a fresh translations Observable from the shared TranslationManager on every call, so
 * wrapping it in a defer step builds the request only when it is subscribed.
 */
package app.settings.language;

import app.bootstrap.TranslationManager;

import com.cymeria.app.data.remote.server.response.TranslationResponse;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public final class ProvideFeaturesCallable implements Callable<Observable<TranslationResponse>> {
    public static final ProvideFeaturesCallable INSTANCE = new ProvideFeaturesCallable();

    public ProvideFeaturesCallable() {
    }

    @Override
    public final Observable<TranslationResponse> call() {
        return TranslationManager.INSTANCE.fetchTranslations();
    }
}
