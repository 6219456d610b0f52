/*
 * Stateless shared RxJava function that turns each CharSequence into a String via toString.
 */
package app.ui.util;

import io.reactivex.functions.Function;

public final class ToStringFunction implements Function<CharSequence, String> {
    public static final ToStringFunction INSTANCE = new ToStringFunction();


    @Override
    public final String apply(CharSequence t) {
        return t.toString();
    }
}
