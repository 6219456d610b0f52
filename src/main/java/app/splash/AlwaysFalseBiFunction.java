/*
 * Provides a shared BiFunction that ignores both inputs and always returns Boolean false.
 */
package app.splash;

import io.reactivex.functions.BiFunction;

public final class AlwaysFalseBiFunction implements BiFunction {
    public static final AlwaysFalseBiFunction INSTANCE = new AlwaysFalseBiFunction();

    @Override
    public final Object apply(Object t1, Object t2) {
        return false;
    }

    public AlwaysFalseBiFunction() {
    }
}
