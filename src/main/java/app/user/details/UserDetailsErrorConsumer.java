package app.user.details;

import io.reactivex.functions.Consumer;

/**
 * Any error becomes onStarted, the listener's failure callback. The error object is not inspected.
 */
public final class UserDetailsErrorConsumer implements Consumer {
    public final UserDetailsListener userDetailsListener;

    public UserDetailsErrorConsumer(UserDetailsListener userDetailsListener) {
        this.userDetailsListener = userDetailsListener;
    }

    @Override
    public final void accept(Object obj) {
        UserDetailsListener listener = this.userDetailsListener;
        listener.onStarted();
    }
}
