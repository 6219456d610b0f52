/*
 * Consumer that takes an AddNewResponse, stores its data payload in the repository's addNewResult
 * field and publishes the same object on addNewResultSubject.
 */
package app.user.profile;

import com.cymeria.app.data.remote.server.response.AddNewResponse;
import com.cymeria.app.data.remote.server.response.AddNewResponseMain;

import io.reactivex.functions.Consumer;

public final class AddNewResponseConsumer implements Consumer {
    public final UserRepository userRepository;

    public AddNewResponseConsumer(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public final void accept(Object obj) {
        UserRepository repository = this.userRepository;
        AddNewResponse addNewResponse = (AddNewResponse) obj;
        // The field is assigned before onNext, so a subscriber reading addNewResult while handling
        // the item already sees the new value.
        AddNewResponseMain main = repository.addNewResult = addNewResponse.getData();
        repository.addNewResultSubject.onNext(main);
    }
}
