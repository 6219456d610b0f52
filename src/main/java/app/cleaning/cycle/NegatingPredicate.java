package app.cleaning.cycle;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class NegatingPredicate implements Predicate {

    @Override
    public final boolean test(Object t) {
        Intrinsics.checkNotNullParameter(t, "t");
        // Unboxing throws ClassCastException for any input that is not a Boolean.
        return !((Boolean) t);
    }


    public static final NegatingPredicate INSTANCE = new NegatingPredicate();
}
