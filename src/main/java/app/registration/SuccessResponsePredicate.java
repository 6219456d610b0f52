package app.registration;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless singleton. A response passes exactly when its b() call returns true.
 */
public final class SuccessResponsePredicate implements Predicate<t.w> {
    public static final SuccessResponsePredicate INSTANCE = new SuccessResponsePredicate();

    @Override
    public final boolean test(t.w t0) {
        t.w response = t0;
        Intrinsics.checkNotNullParameter(response, "it");
        return response.b();
    }
}
