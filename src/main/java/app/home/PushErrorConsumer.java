/*
 * Rx error consumer that passes each Throwable's message to AwsLogger.error together with the text
 * "push error".
 */
package app.home;

import app.logging.AwsLogger;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class PushErrorConsumer implements Consumer {
    public static final PushErrorConsumer instance = new PushErrorConsumer();

    @Override
    public final void accept(final Object object) {
        Throwable throwable =(Throwable)object;
        String message = throwable.getMessage();
        // A Throwable whose message is null makes checkNotNull throw, so nothing is logged for it.
        Intrinsics.checkNotNull(message);
        AwsLogger.error("push error", message);
    }

    public PushErrorConsumer() {

    }
}
