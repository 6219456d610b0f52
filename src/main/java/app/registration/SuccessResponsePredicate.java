/*
 * Predicate that keeps a Retrofit response only when isSuccessful is true, meaning an HTTP status
 * from 200 through 299; EmailExistConsumer uses it before reading the response body.
 */
package app.registration;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessResponsePredicate implements Predicate<retrofit2.Response> {
    public static final SuccessResponsePredicate INSTANCE = new SuccessResponsePredicate();

    @Override
    public final boolean test(retrofit2.Response t0) {
        retrofit2.Response response = t0;
        Intrinsics.checkNotNullParameter(response, "it");
        return response.isSuccessful();
    }
}
