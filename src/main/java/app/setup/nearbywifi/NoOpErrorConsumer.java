/*
 * A stateless error callback that drops any Throwable, so one INSTANCE can be shared by every
 * subscription.
 */
package app.setup.nearbywifi;

import io.reactivex.functions.Consumer;

public final class NoOpErrorConsumer implements Consumer {
    public static final NoOpErrorConsumer INSTANCE = new NoOpErrorConsumer();
    // Errors are deliberately ignored.
    @Override
    public final void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
    }
}
