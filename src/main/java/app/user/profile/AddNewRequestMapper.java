/*
 * Stateless function, shared via INSTANCE, that maps each add-new request to the API's addNew
 * observable, composed with the common transformer using the same arguments 15 and 1 as the
 * UserRepository calls.
 */
package app.user.profile;

import com.cymeria.app.data.remote.server.CymeriaSchedulers;
import com.cymeria.app.data.remote.server.RemoteDataSource;
import com.cymeria.app.data.remote.server.request.AddNewRequest;

import io.reactivex.functions.Function;

public final class AddNewRequestMapper implements Function {
    public static final AddNewRequestMapper INSTANCE = new AddNewRequestMapper();

    @Override
    public final Object apply(Object obj) {
        // The cast also accepts AddNewRequestWithCoupon, which the emitter stores in an
        // AddNewRequest variable.
        AddNewRequest addNewRequest = (AddNewRequest) obj;
        UserRepository repository = UserRepository.instance;
        return RemoteDataSource.Companion.getInstance().getCymeriaApi().addNew(addNewRequest).compose(CymeriaSchedulers.INSTANCE.applyCymeriaTransformer(15L, 1L));
    }
}
