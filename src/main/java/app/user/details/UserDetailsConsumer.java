/*
 * Routes a UserDetails response to one of two listener callbacks: onUserDetails when the details
 * carry a non-empty refresh token, otherwise onStarted.
 */
package app.user.details;

import com.cymeria.app.data.remote.server.response.UserDetails;

import io.reactivex.functions.Consumer;

public final class UserDetailsConsumer implements Consumer {
    public final UserDetailsListener userDetailsListener;

    public UserDetailsConsumer(UserDetailsListener userDetailsListener) {
        this.userDetailsListener = userDetailsListener;
    }

    @Override
    public final void accept(Object obj) throws InterruptedException {
        UserDetailsListener listener = this.userDetailsListener;
        UserDetails details = (UserDetails) obj;
        if (details != null) {
            String refreshToken = details.getUserData().getRefreshToken();
            // A null or zero-length token falls through to onStarted; a null getUserData would
            // throw instead.
            if (refreshToken != null && refreshToken.length() != 0) {
                listener.onUserDetails(details);
                return;
            }
        }
        listener.onStarted();
    }
}
