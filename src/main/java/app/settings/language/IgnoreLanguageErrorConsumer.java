/*
 * Shared stateless error handler that swallows every Throwable, so a subscription using it neither
 * reports nor rethrows the failure.
 */
package app.settings.language;

import io.reactivex.functions.Consumer;

public final class IgnoreLanguageErrorConsumer implements Consumer<Throwable> {
    public static final IgnoreLanguageErrorConsumer INSTANCE = new IgnoreLanguageErrorConsumer();

    public IgnoreLanguageErrorConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) {
    }
}
