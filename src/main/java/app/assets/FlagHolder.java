/*
 * Holds one process-wide AtomicBoolean flag that starts false; the class cannot be instantiated.
 */
package app.assets;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagHolder {

    private FlagHolder() {
        throw new AssertionError();
    }

    public static final AtomicBoolean initialized = new AtomicBoolean();
}
