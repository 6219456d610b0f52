/*
 * Shared consumer with no state, kept as a single INSTANCE, that discards whatever value it
 * receives.
 */
package app.setup.scanqr;

import io.reactivex.functions.Consumer;

public final class ResponseIgnoringConsumer implements Consumer {
    public static final ResponseIgnoringConsumer INSTANCE = new ResponseIgnoringConsumer();

    @Override
    public final void accept(Object o) {
        // The response is ignored.
    }
}
