package app.home;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Logs push errors with their message under the label "push error".
 */
public final class PushErrorConsumer implements Consumer {
    public static final PushErrorConsumer instance = new PushErrorConsumer();

    @Override
    public final void accept(final Object object) {
        Throwable throwable =(Throwable)object;
        m.a.a.d.b logger = m.a.a.d.f;
        String message = throwable.getMessage();
        // A throwable with a null message fails this check and throws instead of being logged.
        Intrinsics.checkNotNull(message);
        m.a.a.d.b.b(logger, "push error", message, null, 4);
    }

    public PushErrorConsumer() {

    }
}
