/*
 * Stores the user data from a UserDetails value as UserRepository's current user, through one
 * shared instance; any other value type throws ClassCastException.
 */
package app.splash;

import com.cymeria.app.data.remote.server.response.UserDetails;

import app.user.profile.UserRepository;

import io.reactivex.functions.Consumer;

public final class UserDataConsumer implements Consumer {
    public static final UserDataConsumer INSTANCE = new UserDataConsumer();

    @Override
    public final void accept(Object it) {
        UserDetails details = (UserDetails)it;
        UserRepository.instance.setUser(details.getUserData());
    }

    public UserDataConsumer() {
    }
}
