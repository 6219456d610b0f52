/*
 * Side-effect hook for the AWS access response: the response is ignored and the repository's
 * current user is passed back through setUser, which saves it to preferences again.
 */
package app.user.profile;

import io.reactivex.functions.Consumer;

public final class IotResponseConsumer implements Consumer {
    public final UserRepository userRepository;

    public IotResponseConsumer(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public final void accept(Object obj) {
        UserRepository repository = this.userRepository;
        repository.setUser(repository.user);
    }
}
