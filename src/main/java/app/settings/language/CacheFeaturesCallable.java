/*
 * Returns, on each call, a Completable that runs the shared AppFeaturesInitializer action when
 * subscribed. TranslationToCompletableFunction defers to INSTANCE, so a new Completable is built
 * for every subscription.
 */
package app.settings.language;

import io.reactivex.Completable;

import app.bootstrap.AppFeaturesInitializer;
import app.bootstrap.FeatureProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class CacheFeaturesCallable implements Callable {
    public static final CacheFeaturesCallable INSTANCE = new CacheFeaturesCallable();

    public CacheFeaturesCallable() {
    }

    @Override
    public final Object call() {
        Objects.requireNonNull(FeatureProvider.INSTANCE);
        // Nothing runs here: fromAction runs the initializer only when the returned Completable is
        // subscribed, and again on each later subscription.
        Completable completable = Completable.fromAction(AppFeaturesInitializer.instance);
        Intrinsics.checkNotNullExpressionValue(completable, "fromAction { cache = AppFeatures(sharedPresencesDataSource.provideFeatures()) }");
        return completable;
    }
}
