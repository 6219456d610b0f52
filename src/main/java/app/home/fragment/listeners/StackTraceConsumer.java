/*
 * RxJava error consumer that prints the stack trace of each throwable it receives; one shared
 * static instance serves every use.
 */
package app.home.fragment.listeners;

import io.reactivex.functions.Consumer;

public final class StackTraceConsumer implements Consumer {
    public static final StackTraceConsumer INSTANCE = new StackTraceConsumer();

    @Override
    public final void accept(final Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
