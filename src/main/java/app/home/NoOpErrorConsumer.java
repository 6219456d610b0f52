/*
 * Shared stateless error handler: it casts the Throwable and discards it, so a stream subscribed
 * with it swallows errors silently.
 */
package app.home;

import com.cymeria.app.data.model.robot.FilterStatus;
import com.cymeria.app.module.main.home.HomePresenterImpl;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class NoOpErrorConsumer implements Consumer {

    /**
     * Built once in the static initializer and shared by every user.
     */
    public static final NoOpErrorConsumer INSTANCE;

    static {
        INSTANCE = new NoOpErrorConsumer();
    }

    @Override
    public final void accept(final Object o) {
        final Throwable t = (Throwable)o;
        final List<FilterStatus> hiddenFilterStatuses = HomePresenterImpl.hiddenFilterStatuses;
    }
}
