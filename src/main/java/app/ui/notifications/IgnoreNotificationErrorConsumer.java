/*
 * Shared stateless error handler that discards every Throwable, so a subscription using it neither
 * reports nor rethrows the failure.
 */
package app.ui.notifications;

import io.reactivex.functions.Consumer;

public final class IgnoreNotificationErrorConsumer implements Consumer<Throwable> {
    public static final IgnoreNotificationErrorConsumer INSTANCE = new IgnoreNotificationErrorConsumer();

    public IgnoreNotificationErrorConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) {
    }
}
