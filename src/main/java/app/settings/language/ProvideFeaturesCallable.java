package app.settings.language;

import app.bootstrap.TranslationManager;

import java.util.concurrent.Callable;

/**
 * A stateless shared instance. Each call starts a new translations fetch.
 */
public final class ProvideFeaturesCallable implements Callable {
    public static final ProvideFeaturesCallable INSTANCE = new ProvideFeaturesCallable();

    public ProvideFeaturesCallable() {
    }

    @Override
    public final Object call() {
        return TranslationManager.instance.fetchTranslations();
    }
}
