/*
 * Maps a Retrofit response for the email-exists check to the data object inside its body, using
 * one shared stateless instance.
 */
package app.registration;

import com.cymeria.app.data.remote.server.response.EmailExistResponse;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

public final class EmailExistResponseMapper implements Function {
    public static final EmailExistResponseMapper INSTANCE = new EmailExistResponseMapper();

    @Override
    public final Object apply(Object obj) {
        Response response = (Response) obj;
        Intrinsics.checkNotNullParameter(response, "it");
        EmailExistResponse emailExistResponse = (EmailExistResponse) response.body();
        // An empty body throws here, so the stream gets an error instead of a null result.
        Intrinsics.checkNotNull(emailExistResponse);
        return emailExistResponse.getData();
    }
}
