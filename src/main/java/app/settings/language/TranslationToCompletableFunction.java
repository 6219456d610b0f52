/*
 * Maps a fetched TranslationResponse to a Completable that rebuilds the cached features. Only the
 * response's arrival is used, never its content. The result defers to CacheFeaturesCallable, so
 * the initializer runs only when the Completable is subscribed.
 */
package app.settings.language;

import com.cymeria.app.data.remote.server.response.TranslationResponse;

import io.reactivex.Completable;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.completable.CompletableDefer;

import kotlin.jvm.internal.Intrinsics;

public final class TranslationToCompletableFunction implements Function<TranslationResponse, Completable> {
    public static final TranslationToCompletableFunction INSTANCE = new TranslationToCompletableFunction();

    public TranslationToCompletableFunction() {
    }

    @Override
    public final Completable apply(TranslationResponse obj) {
        Intrinsics.checkNotNullParameter((TranslationResponse) obj, "it");
        CacheFeaturesCallable cacheFeaturesCallable = CacheFeaturesCallable.INSTANCE;
        BiPredicate<Object, Object> biPredicate = ObjectHelper.equalsPredicate();
        // CompletableDefer calls CacheFeaturesCallable once per subscription, so subscribing to
        // the result twice runs the initializer twice.
        return new CompletableDefer(cacheFeaturesCallable);
    }
}
