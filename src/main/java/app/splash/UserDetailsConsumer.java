/*
 * Does the same as UserDataConsumer: stores the user data from a UserDetails value as
 * UserRepository's current user, through one shared instance.
 */
package app.splash;

import com.cymeria.app.data.remote.server.response.UserDetails;

import app.user.profile.UserRepository;

import io.reactivex.functions.Consumer;

public final class UserDetailsConsumer implements Consumer {
    public static final UserDetailsConsumer INSTANCE = new UserDetailsConsumer();

    @Override
    public final void accept(Object it) {
        UserDetails details = (UserDetails)it;
        UserRepository.instance.setUser(details.getUserData());
    }

    public UserDetailsConsumer() {
    }
}
